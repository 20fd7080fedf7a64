/*
 * Shows TrialClassModel items as TrialClassCardView rows in a RecyclerView. setData fills the
 * private list, getItemCount reports its size, and onBindViewHolder passes the model at each
 * position to the row's card. Unlike TrialClassBigCardAdapter it has no addData.
 */
package com.youdao.uclass.assistant.adapter.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.youdao.tools.EmptyUtils
import com.youdao.uclass.assistant.model.home.TrialClassModel
import com.youdao.uclass.assistant.view.home.TrialClassCardView

class TrialClassCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Holds copies of the references passed to setData, so the caller's list can change without
     * affecting this one.
     */
    private var mData = mutableListOf<TrialClassModel>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val context = parent.context
        val closeClassesCardView = TrialClassCardView(context)
        return TrialClassCardHolder(closeClassesCardView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions past the end skip binding, so the card keeps its earlier content.
        if (mData.size <= position) return
        val d = mData[position]

        if (holder is TrialClassCardHolder) {
            val view = holder.view as TrialClassCardView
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
        // Replaces rather than appends. The caller must notify the adapter afterwards for the rows
        // to redraw.
        mData.clear()
        mData.addAll(data)
    }



    class TrialClassCardHolder(val view: View) : RecyclerView.ViewHolder(view)
}
