/*
 * Frame layout that inflates a single BaseWebView for questions and forwards URL loading, stopping
 * and the answer callback to it. Each call looks the web view up by id, so if the child is missing
 * the call does nothing. Unlike the courseware and PPT boards, this one leaves touch input enabled
 * on its web view.
 */
package com.youdao.xbklive.view.board.questionboard

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.youdao.xbklive.R
import com.youdao.xbklive.view.base.BaseWebView

class QuestionBoardView(context: Context?, attrs: AttributeSet?): FrameLayout(context, attrs) {

    init {
        // Inflated with attachToRoot true, so the web view becomes a child of this layout before
        // it is looked up.
        LayoutInflater.from(context).inflate(R.layout.webview_question_board, this, true)?.apply {
            findViewById<BaseWebView>(R.id.base_web_view)?.setOnTouchEnable(true)
        }
    }

    fun loadUrl(url: String?) {
        // A null or empty URL is ignored and the current page stays loaded.
        if (url == null || url.isEmpty()) {
            return
        }
        findViewById<BaseWebView>(R.id.base_web_view)?.loadUrl(url)
    }

    fun stopLoad() {
        findViewById<BaseWebView>(R.id.base_web_view)?.stopLoad()
    }

    fun setOnAnswerCallback(callback: OnAnswerCallback) {
        findViewById<BaseWebView>(R.id.base_web_view)?.setOnAnswerCallback(callback)
    }

    private fun goneAnimation(view: View?) {
        if (view == null) {
            return
        }
        view.alpha = 1f
        view.animate()
            .alpha(0F)
            .setDuration(300)
            .setListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = GONE
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }

            })
    }
}
