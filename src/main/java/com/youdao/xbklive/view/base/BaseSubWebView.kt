/*
 * Wraps a WebView with one switch that decides whether touches reach the page. setOnTouchEnable
 * sets the switch, and both touch overrides read it on every event.
 */
package com.youdao.xbklive.view.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * The WebView of the boards; touches reach the page only while enabled (e.g. while the teacher
 * authorises the student to work on the courseware).
 */
open class BaseSubWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private var touchEnable = true

    fun setOnTouchEnable(enable: Boolean) {
        touchEnable = enable
    }

    fun isOnTouchEnable(): Boolean = touchEnable

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning false while disabled leaves the event unconsumed, so it goes back to the
        // parent views.
        return if (touchEnable) super.onTouchEvent(event) else false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Intercepting every event while disabled keeps the WebView's child views from receiving
        // it. The event then comes to onTouchEvent, which drops it.
        return if (touchEnable) super.onInterceptTouchEvent(ev) else true
    }
}
