/*
 * Base for the dev-mode list's view holders: bindData runs the subclass's findView and then
 * setViewData, and getViewById caches each lookup in a SparseArray keyed by resource ID, so
 * rebinding a recycled row repeats no tree search.
 */
package com.youdao.uclass.assistant.dev.recycle

import android.content.Context
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(view: View): RecyclerView.ViewHolder(view) {
    private val views: SparseArray<View> = SparseArray()

    fun getViewById(resId: Int): View {
        var view = views.get(resId)
        // A null from findViewById is stored too, but get still returns null, so that ID is
        // searched again on each call.
        if(view == null) {
            view = itemView.findViewById(resId)
            views.put(resId, view)
        }
        return view
    }

    abstract fun findView()

    abstract fun setViewData(data: T, context: Context?)

    fun bindData(data: T, context: Context?) {
        findView()
        setViewData(data, context)
    }
}
