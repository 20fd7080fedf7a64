/*
 * Spaces the items of a RecyclerView grid by setting offsets for each item from its adapter
 * position. The column is the position modulo spanCount.
 */
package com.youdao.keuirepos.filter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a vertical grid of [spanCount] columns: [hSpace] px between neighbouring columns and
 * [vSpace] px between rows, none on the outer edges; every column keeps the same width.
 */
class ChooseLearningStageSubTagItemDecoration(
    private val hSpace: Int,
    private val vSpace: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, or a span count that is not positive, gets no offsets;
        // this also prevents a division by zero.
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val column = position % spanCount
        // Each column gives up the same total width: (spanCount - 1) * hSpace / spanCount.
        outRect.left = column * hSpace / spanCount
        // Example with hSpace 30 and spanCount 3: column 0 gets left 0 and right 20, column 1 gets
        // 10 and 10, column 2 gets 20 and 0, so each gap is 30 and each column gives up 20.
        outRect.right = hSpace - (column + 1) * hSpace / spanCount
        // Only items after the first row get a top gap, so the first row sits flush with the top.
        outRect.top = if (position >= spanCount) vSpace else 0
        outRect.bottom = 0
    }
}
