/*
 * Single-choice adapter: each row is a FilterSingleSelectBtnView that shows an option's name and
 * is styled by that option's chosen flag. Selection is kept in three places that a click updates
 * together: the chosen flag on each OptionBean, the SparseBooleanArray of checked positions, and
 * chooseTagList. A click can leave at most one option in chooseTagList. setData creates the
 * position map and the chosen list; until it runs, getItemCount returns 0. Every tap is reported
 * to the listener, whether or not it changed the choice.
 */
package com.youdao.keuirepos.filter

import android.content.Context
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.youdao.keuirepos.util.EmptyUtils

class FilterSingleSelectAdapter(context: Context?) : RecyclerView.Adapter<FilterSingleSelectAdapter.FilterSingleSelectHolder>() {
    private var tagList: List<FiltersBean.OptionBean>? = null
    var chooseTagList: MutableList<FiltersBean.OptionBean>? = null
    var mContext: Context? = null
    private var mSelectedPositions: SparseBooleanArray? = null
    internal var listener: OnRecyclerItemClickListener? = null

    init {
        mContext = context
    }

    interface OnRecyclerItemClickListener {
        fun onItemClick(position: Int)
    }


    fun setData(tagList: List<FiltersBean.OptionBean>?) {
        // A new map and a new list on each call drop any selection tied to the old options. Chosen
        // flags already set on the new options are still shown when rows bind.
        mSelectedPositions = SparseBooleanArray()
        this.tagList = tagList
        chooseTagList = ArrayList()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FilterSingleSelectHolder {
        val view = FilterSingleSelectBtnView(mContext!!)
        val viewHolder = FilterSingleSelectHolder(view)
        return viewHolder
    }


    override fun onBindViewHolder(holder: FilterSingleSelectHolder, position: Int) {
        //只要title
        if (tagList == null || EmptyUtils.isEmpty(tagList) || tagList!!.size < position || EmptyUtils.isEmpty(tagList!!.get(position).getName())) {
            return
        }
        val title = tagList?.get(position)?.getName()

        title?.let {
            holder.item_view.setText(it)
            if (tagList?.get(position)?.isChosen() ?: false) {
                holder.item_view.setStype(true)//true的时候加粗加深色
                // Binding copies the option's chosen flag into the position map, so a recycled
                // holder reports the state of its current position.
                holder.setItemChecked(position, true) //复用
            }else{
                holder.item_view.setStype(false)//true的时候加粗加深色
                holder.setItemChecked(position, false) //复用
            }
            holder.item_view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    //如果点击了一个 先前没有点击的 才做操作
                    if (!holder.isItemChecked(position)) {
                        // Clearing first keeps a single choice. For example, with option 0 chosen,
                        // tapping 2 unflags 0, empties the list, and then adds only option 2.
                        clearAllSelect()
                        tagList?.get(position)?.setChosen(true)
                        chooseTagList?.add(tagList?.get(position)!!)
                        holder.setItemChecked(position, true)
                        // A full redraw is needed because clearAllSelect does not notify, and the
                        // previously chosen row must lose its bold style.
                        notifyDataSetChanged()
                    }
                    listener?.onItemClick(position)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return if (tagList == null) {
            0
        } else tagList!!.size
    }

    inner class FilterSingleSelectHolder(itemView: FilterSingleSelectBtnView) : RecyclerView.ViewHolder(itemView) {
        var item_view: FilterSingleSelectBtnView

        init {
            this.item_view = itemView
        }

        fun setItemChecked(position: Int, isChecked: Boolean) {
            mSelectedPositions?.put(position, isChecked)
        }

        fun isItemChecked(position: Int): Boolean {
            return mSelectedPositions?.get(position) ?: false
        }

    }


    /**
     * Resets the position map, the chosen list and every option's flag without notifying the
     * adapter, so callers must redraw themselves.
     */
    fun clearAllSelect(){
        mSelectedPositions?.let { mSelectedPositions?.clear() }
        chooseTagList?.let { chooseTagList?.clear()}
        var size = tagList?.size?:0
        for(i in 0..size-1){
            tagList?.get(i)?.setChosen(false)
        }
    }

    /**
     * Unlike clearAllSelect, this leaves the position map alone. The redraw below rewrites each
     * rebound position from the now-false flags.
     */
    fun cancelAllChosen(){
        chooseTagList?.let { chooseTagList?.clear()}
        var size = tagList?.size?:0
        for(i in 0..size-1){
            tagList?.get(i)?.setChosen(false)
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnRecyclerItemClickListener?) {
        this.listener = listener
    }

}
