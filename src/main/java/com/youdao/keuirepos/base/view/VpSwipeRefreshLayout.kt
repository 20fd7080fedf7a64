/*
 * Lets a pull-to-refresh container hand sideways drags to its children. For each gesture it
 * records the down point. Once a move goes farther sideways than both the touch slop and its own
 * vertical distance, it stops intercepting until the next down. Every other event goes on to
 * SwipeRefreshLayout's own interception.
 */
package com.youdao.keuirepos.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class VpSwipeRefreshLayout(context: Context, attrs: AttributeSet?) :
        SwipeRefreshLayout(context, attrs) {
    private var startX = 0f
    private var startY = 0f
    private var mTouchSlop = 0
    /**
     * Becomes true at the first horizontal move of a gesture and is cleared on down, up and
     * cancel. Later moves then return false without reaching the superclass.
     */
    private var mIsVpDragger = false

    init {
        val viewConfiguration = ViewConfiguration.get(context)
        mTouchSlop = viewConfiguration.scaledTouchSlop
    }

    /**
     * 横向拖动超过touchSlop时不拦截事件，交给子View（如ViewPager）处理
     */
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
                val endY = ev.y
                val endX = ev.x
                val distanceX = Math.abs(endX - startX)
                val distanceY = Math.abs(endY - startY)
                // For example, with a slop of 24px, a move of dx=30, dy=10 passes both tests, so
                // the child keeps the gesture. A move of dx=30, dy=40 falls through to the refresh
                // handling.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true
                    return false
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                mIsVpDragger = false
            }
            else -> {
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
