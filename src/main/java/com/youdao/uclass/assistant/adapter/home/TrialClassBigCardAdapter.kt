/*
 * Lists TrialClassModel items as TrialClassBigCardView rows in a RecyclerView. The private list
 * drives everything: setData replaces its contents, addData appends more, and getItemCount and
 * onBindViewHolder read it by position. Neither setData nor addData notifies the adapter, so the
 * caller must do so after changing the data.
 */
package com.youdao.uclass.assistant.adapter.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.youdao.tools.EmptyUtils
import com.youdao.uclass.assistant.model.home.TrialClassModel
import com.youdao.uclass.assistant.view.home.TrialClassBigCardView

class TrialClassBigCardAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mData = mutableListOf<TrialClassModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val classesCardView = TrialClassBigCardView(context)
        return TrialClassBigCardHolder(classesCardView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns without binding when the position is at or past the list size, for example
        // position 5 in a list of 5.
        if (mData.size <= position) return
        val d = mData[position]

        if (holder is TrialClassBigCardHolder) {
            val view = holder.view as TrialClassBigCardView
            view.setData(d)
        }
    }


    override fun getItemCount(): Int {
        return if (!EmptyUtils.isEmpty(mData)) mData.size else 0
    }

    /**
     * 设置数据
     */
    fun setData(data: List<TrialClassModel>) {
        // Clears before adding, so the new list fully replaces the old one instead of extending
        // it.
        mData.clear()
        mData.addAll(data)
    }

    /**
     * Adds to the end with no duplicate check. Existing positions keep their items, and new ones
     * follow at the old size and beyond.
     */
    fun addData(data: List<TrialClassModel>) {
        mData.addAll(data)
    }


    class TrialClassBigCardHolder(val view: View) : RecyclerView.ViewHolder(view)
}
