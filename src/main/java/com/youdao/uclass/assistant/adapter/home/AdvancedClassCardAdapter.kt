/*
 * Feeds AdvancedClassModel items into a RecyclerView as AdvancedClassCardView rows. The private
 * list is the only state: setData replaces it, addData appends to it and clearData empties it,
 * while getItemCount and onBindViewHolder read it. None of these three methods notifies the
 * adapter, so the caller must do that after each change.
 */
package com.youdao.uclass.assistant.adapter.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.youdao.tools.EmptyUtils
import com.youdao.uclass.assistant.model.home.AdvancedClassModel
import com.youdao.uclass.assistant.view.home.AdvancedClassCardView

class AdvancedClassCardAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mData = mutableListOf<AdvancedClassModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val advancedClassCardView = AdvancedClassCardView(context)
        return AdvancedClassCardHolder(advancedClassCardView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position at or beyond the list size returns without binding, leaving the card
        // unchanged.
        if (mData.size <= position) return
        val d = mData[position]

        if (holder is AdvancedClassCardHolder) {
            val view = holder.view as AdvancedClassCardView
            view.setData(d)
        }
    }

    override fun getItemCount(): Int {

        return if (!EmptyUtils.isEmpty(mData)) mData.size else 0
    }

    /**
     * 设置数据
     */
    fun setData(data: List<AdvancedClassModel>) {
        mData.clear()
        mData.addAll(data)
    }

    fun addData(data: List<AdvancedClassModel>) {
        // Appends after the existing items, so passing the same list twice shows each model twice.
        // No duplicate check is made.
        mData.addAll(data)
    }


    fun clearData() {
        // Empties the list, so getItemCount then returns 0 once the adapter is notified.
        mData.clear()
    }


    class AdvancedClassCardHolder(val view: View) : RecyclerView.ViewHolder(view)

}
