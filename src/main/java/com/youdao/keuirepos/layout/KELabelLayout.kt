/*
 * Shows a single row of text labels that fits within the width this layout is measured at.
 * setLabels only stores the list. Each onMeasure records the measured width and rebuilds the row
 * from scratch. It inflates one TextView per label and keeps it only while the running total of
 * widths plus margins stays within that width.
 */
package com.youdao.keuirepos.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.youdao.keuirepos.R
import com.youdao.keuirepos.util.DensityUtils

/**
 * 标签布局
 */
class KELabelLayout @JvmOverloads constructor(val mContext: Context, attrs: AttributeSet? = null) : LinearLayout(mContext, attrs) {

    private var mWidth: Int = 0 //view的宽度

    private var labels: List<String> = ArrayList() //标签

    private var usedWidth: Int = 0 //已经使用了的宽度

    /**
     * 添加标签
     */
    private fun addLabels() {
        // Clearing the views and resetting usedWidth first keeps repeated measure passes from
        // stacking duplicate labels.
        removeAllViews()
        usedWidth = 0
        val margin = DensityUtils.dpToPx(mContext, LABEL_MARGIN)
        // One LayoutParams instance is shared by every label, so each label gets the same right
        // margin.
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.rightMargin = margin
        // Labels that do not fit are skipped, not wrapped. A failed label's width stays counted in
        // usedWidth, so once one label does not fit, every later label is dropped too.
        for (label in labels) {
            val tv = LayoutInflater.from(mContext).inflate(R.layout.item_tv_label_layout, null, false) as TextView
            tv.text = label
            tv.layoutParams = layoutParams
            val view: View = tv
            addView(view)

            //测量从新计算宽度
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val viewWidth = view.measuredWidth
            usedWidth += viewWidth + margin
            // For example, with a width of 300px and a margin of 30px, labels measuring 120 and
            // 150 bring the total to 150 and then 330. The second label is therefore removed.
            if (usedWidth > mWidth) {
                removeView(view)
            }
        }
        requestLayout()
    }

    fun setLabels(labels: List<String>) {
        this.labels = labels
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        this.mWidth = measuredWidth

        addLabels()
    }

    companion object {
        const val LABEL_MARGIN = 10f//dp
    }
}
