/*
 * Swipe-to-refresh container that stays out of gestures a horizontal pager is handling. A move
 * that exceeds the system touch slop horizontally and is more horizontal than vertical flags the
 * gesture as the pager's. From then on, every move returns false without reaching
 * SwipeRefreshLayout's own intercept logic, until the next down, up or cancel clears the flag.
 */
package com.youdao.keuirepos.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * 下拉刷新，解决 Viewpager 左右滑动冲突
 */
class VpSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    private var mTouchSlop: Int = 0

    private var startX = 0f
    private var startY = 0f
    private var mIsVpDragger: Boolean = false

    init {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                startX = ev.x
                mIsVpDragger = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (mIsVpDragger) {
                    return false
                }
                val moveY =  ev.y
                val moveX =  ev.x
                val differenceX = abs(moveX - startX)
                val differenceY = abs(moveY - startY)
                // For example, with a slop of 8, a move of dx 20 and dy 5 marks the gesture as
                // horizontal. A dx of 6 would not, whatever dy is.
                if (differenceX > mTouchSlop && differenceX > differenceY) {
                    mIsVpDragger = true
                    return false
                }

            }
            MotionEvent.ACTION_CANCEL -> {
                mIsVpDragger = false
            }
            MotionEvent.ACTION_UP -> {
                mIsVpDragger = false
            }
            else -> {}
        }

        return super.onInterceptTouchEvent(ev)
    }
}
