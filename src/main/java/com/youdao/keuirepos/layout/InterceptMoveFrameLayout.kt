/*
 * Takes a gesture away from its children once a move has drifted further vertically than
 * horizontally from the down point. This layout then handles vertical drags itself, while
 * horizontal drags stay with its children.
 */
package com.youdao.keuirepos.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

class InterceptMoveFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var startX: Float = 0f
    private var startY: Float = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                startX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY = ev.y
                val moveX = ev.x

                val differenceX = abs(moveX - startX)
                val differenceY = abs(moveY - startY)
                // There is no slop threshold. For example, a down at (100,100) followed by a move
                // to (110,130) compares 10 with 30, so the gesture is intercepted.
                if (differenceY > differenceX) {
                    return true
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
