/*
 * Shows a list of ClassesModel items in a RecyclerView, one ClassesCardView per row. setData fills
 * the private list, getItemCount reports its size, and onBindViewHolder hands the model at each
 * position to that row's card.
 */
package com.youdao.uclass.assistant.adapter.classes

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.youdao.tools.EmptyUtils
import com.youdao.uclass.assistant.model.classes.ClassesModel
import com.youdao.uclass.assistant.view.classes.ClassesCardView

class ClassesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list. setData copies the caller's elements into it, so later changes
     * to the caller's list are not seen here.
     */
    private var mData = mutableListOf<ClassesModel>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val context = parent.context
        val classesCardView = ClassesCardView(context)
        return ClassesCardHolder(classesCardView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding when the position is past the list. For example, with size 2 and position
        // 2 the card keeps whatever it showed before.
        if (mData.size <= position) return
        val d = mData[position]

        if (holder is ClassesCardHolder) {
            val view = holder.view as ClassesCardView
            view.setData(d)
        }
    }


    override fun getItemCount(): Int {
        return if (!EmptyUtils.isEmpty(mData)) mData.size else 0
    }

    /**
     * 设置数据
     */
    fun setData(data: List<ClassesModel>) {
        // Clearing first makes this a replace rather than an append. No change notification is
        // sent here, so the caller must notify the adapter afterwards.
        mData.clear()
        mData.addAll(data)
    }


    class ClassesCardHolder(val view: View) : RecyclerView.ViewHolder(view)
}
