/*
 * Linear layout that reports a downward pull of more than 50px begun while its own scrollY is 0.
 * When the first child is a RecyclerView, the pull is taken from it only if that list is idle and
 * uses a vertical LinearLayoutManager. Its first fully visible position must also be 0 or below.
 */
package com.youdao.keuirepos.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PullDownLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    var listener : PullDownListener? = null

    /**
     * Holds the screen Y of the last down taken while scrollY was 0. It stays -1 until such a down
     * arrives.
     */
    var startY = -1f

    fun setPullDownListener(listener: PullDownListener) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (scrollY == 0) {
                    startY = ev.rawY
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (startY == -1f) return false
                if (ev.rawY - startY > 50 && scrollY == 0) {
                    val child = this.getChildAt(0)
                    if (child !is RecyclerView) {
                        return true
                    }
                    if (child.scrollState == RecyclerView.SCROLL_STATE_IDLE && child.layoutManager is LinearLayoutManager && (child.layoutManager as LinearLayoutManager).orientation == RecyclerView.VERTICAL) {
                        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                        // visible, and that value also passes the <= 0 test.
                        if ((child.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() <= 0) {
                            return true
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }


    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.actionMasked) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Reached when a gesture this layout handles is released. It calls onPullDown when
                // the release point lies more than 50px below startY while scrollY is 0.
                if (ev.rawY - startY > 50 && scrollY == 0) {
                    listener?.onPullDown()
                }
            }
        }

        return super.onTouchEvent(ev)
    }

}
