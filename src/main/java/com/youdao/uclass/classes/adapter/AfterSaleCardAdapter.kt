/*
 * Shows LessonGroupModel items in a RecyclerView, one AfterSaleCardView per item. setData replaces
 * the backing list, and binding passes each card its model and position.
 */
package com.youdao.uclass.classes.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.youdao.tools.EmptyUtils
import com.youdao.uclass.classes.model.aftersale.LessonGroupModel
import com.youdao.uclass.classes.view.AfterSaleCardView

/**
 * 售后卡Adapter，基于RecyclerView实现
 */
class AfterSaleCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter; setData refills it instead of replacing it.
     */
    private var mData = mutableListOf<LessonGroupModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = AfterSaleCardView(parent.context)
        return AfterSaleCardHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end of the list leaves the holder unbound rather than throwing.
        if (mData.size <= position) {
            return
        }
        val data = mData[position]
        // Only AfterSaleCardHolder is ever created, so this branch handles every bind.
        when(holder) {
            is AfterSaleCardHolder -> {
                (holder.view as AfterSaleCardView).setData(data, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (!EmptyUtils.isEmpty(mData)) {
            mData.size
        } else {
            0
        }
    }

    /**
     * Copies the items into mData, so later changes to the caller's list don't affect the adapter.
     */
    fun setData(data: List<LessonGroupModel>) {
        mData.clear()
        mData.addAll(data)
    }

    /**
     * Keeps the card view so onBindViewHolder can cast it back to AfterSaleCardView.
     */
    class AfterSaleCardHolder(val view: View) : RecyclerView.ViewHolder(view)

}
