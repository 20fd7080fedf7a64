/*
 * Scroll view capped at a height taken from the mhs_max_height attribute, falling back to the
 * very_large_size dimension. It also reports a downward pull that starts at the top. A down at
 * scroll position 0 records the screen Y. A move more than 50px below that point while still at
 * the top is intercepted, and an up or cancel that passes the same test calls the listener's
 * onPullDown.
 */
package com.youdao.keuirepos.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import com.youdao.keuirepos.R

class MaxHeightScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ScrollView(context, attrs, defStyleAttr) {

    private var maxHeight: Int = 0

    var listener : PullDownListener? = null

    /**
     * Holds the screen Y of the current gesture's down, or -1 when the gesture did not start at
     * the top.
     */
    var startY = -1f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView).apply {
            maxHeight = getDimensionPixelSize(R.styleable.MaxHeightScrollView_mhs_max_height, resources.getDimension(R.dimen.very_large_size).toInt())
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view is never taller than maxHeight even if the parent allows more, nor taller than
        // the parent allows.
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        // For example, a maxHeight of 600 with an exact parent height of 1000 gives AT_MOST 600,
        // while a parent spec of AT_MOST 400 gives 400.
        val limit = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight else minOf(maxHeight, parentHeight)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST))
    }

    fun setMaxHeight(height: Int) {
        maxHeight = height
        invalidate()
    }

    fun setPullDownListener(listener: PullDownListener) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The start point is recorded only when the down happens at the top. Otherwise it
                // is set to -1.
                startY = if (scrollY == 0) ev.rawY else -1f
            }
            MotionEvent.ACTION_MOVE -> {
                if (startY == -1f) return false
                // rawY is in screen coordinates, so the test does not shift as content scrolls. A
                // down at 200 followed by a move to 260 gives 60, which intercepts.
                if (ev.rawY - startY > 50 && scrollY == 0) {
                    return true
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }


    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.actionMasked) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (startY != -1f && ev.rawY - startY > 50 && scrollY == 0) {
                    listener?.onPullDown()
                }
            }
        }

        return super.onTouchEvent(ev)
    }

}
