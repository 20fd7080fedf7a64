/*
 * Shows filter options as toggle buttons and tracks which ones are chosen. The state lives in two
 * places that must stay in step. Each option's own chosen flag drives its style in
 * onBindViewHolder. chooseTagList is seeded from those flags by setData and kept in line by the
 * click handler and cancelAllChosen. The options are changed in place, so the caller's objects
 * carry the picks as well.
 */
package com.youdao.keuirepos.filter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youdao.keuirepos.R

/**
 * Multi-choice adapter: a click toggles an option's chosen flag and adds it to or removes it from
 * chooseTagList, in click order.
 */
class FilterMultiSelectAdapter(context: Context) : RecyclerView.Adapter<FilterMultiSelectAdapter.FilterMultiSelectHolder>() {
    private val mContext: Context = context
    /**
     * The caller's list, held as it is and not copied; null means no items.
     */
    private var tagList: List<FiltersBean.OptionBean>? = null
    /**
     * setData replaces this list, so a reference to it taken before setData goes stale.
     */
    var chooseTagList: MutableList<FiltersBean.OptionBean>? = null

    /** Options already chosen in the new list start out in chooseTagList. */
    fun setData(tagList: List<FiltersBean.OptionBean>?) {
        this.tagList = tagList
        // A null list gives an empty, non-null chooseTagList.
        chooseTagList = tagList?.filter { it.isChosen() }?.toMutableList() ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterMultiSelectHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.filter_single_select_btn_view, parent, false)
        return FilterMultiSelectHolder(view)
    }

    override fun onBindViewHolder(holder: FilterMultiSelectHolder, position: Int) {
        // A null list or a position past its end returns without rebinding, leaving the holder's
        // earlier content.
        val option = tagList?.getOrNull(position) ?: return
        holder.textView.text = option.getName() ?: ""
        holder.setChosenStyle(option.isChosen())
        // The listener is set again on every bind and reads the holder's position at click time,
        // so it stays correct after items shift.
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // NO_POSITION gives null here, so a click during a pending layout change is dropped.
            val clicked = tagList?.getOrNull(pos) ?: return@setOnClickListener
            val chosen = !clicked.isChosen()
            clicked.setChosen(chosen)
            if (chosen) {
                chooseTagList?.add(clicked)
            } else {
                // remove drops the first equal element, and OptionBean does not override equals,
                // so the match is by identity.
                chooseTagList?.remove(clicked)
            }
            // Only the clicked row is rebound to show its new style.
            notifyItemChanged(pos)
        }
    }

    override fun getItemCount(): Int = tagList?.size ?: 0

    /** Unchooses every option and empties chooseTagList. */
    fun cancelAllChosen() {
        chooseTagList?.clear()
        // The flags are cleared too, so a later setData with the same objects starts with nothing
        // chosen.
        tagList?.forEach { it.setChosen(false) }
        notifyDataSetChanged()
    }

    inner class FilterMultiSelectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_tag)

        /**
         * Chosen gets the selected background, the stress colour and bold; not chosen gets the
         * unselected background, the normal text colour and regular weight.
         */
        fun setChosenStyle(chosen: Boolean) {
            if (chosen) {
                textView.setBackgroundResource(R.drawable.ke_stroke_solid_theme_btn_shape_selected)
                textView.setTextColor(mContext.resources.getColor(R.color.dict_color_text_stress_light))
                textView.typeface = Typeface.DEFAULT_BOLD
            } else {
                textView.setBackgroundResource(R.drawable.bg_filter_unselected)
                textView.setTextColor(mContext.resources.getColor(R.color.ke_color_text_1_light))
                textView.typeface = Typeface.DEFAULT
            }
        }
    }
}
