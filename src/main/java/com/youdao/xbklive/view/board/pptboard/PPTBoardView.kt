/*
 * Web board that remembers the latest requested PPT slide and scene and pushes it to the page only
 * once page loading has finished. Jumps requested before that are stored, then replayed as a scene
 * jump when loading completes.
 */
package com.youdao.xbklive.view.board.pptboard

import android.content.Context
import android.util.AttributeSet

import com.youdao.xbklive.view.base.BaseWebView

class PPTBoardView(context: Context?, attrs: AttributeSet?) : BaseWebView(context, attrs) {

    var onPPTLoadingFinished = false
    /**
     * -1 means no position yet; a jump is sent only when both slide and scene are above -1.
     */
    var mSlide = -1
    var mScene = -1

    //判断第一次 如果一开始就跳到某页某幕 则直接执行onPPTJumpToScene
    var isFirstJumpToSlide = true

    init {
        setOnTouchEnable(false)
    }

    fun jumpPPTScene(slide: Int, scene: Int) {
        mSlide = slide
        mScene = scene
        // Before loading finishes, the position is only stored for replay.
        if (slide > -1 && scene > -1 && onPPTLoadingFinished) {
            mYdkManager?.onPPTJumpToScene(mSlide, mScene)
        }
    }

    fun jumpPPTSlide(slide: Int, scene: Int) {
        mSlide = slide
        mScene = scene
        if (slide > -1 && scene > -1 && onPPTLoadingFinished) {
            // The first slide jump after loading sends the scene too. Later ones send only the
            // slide, so jumpPPTSlide(3,2) then jumpPPTSlide(4,0) calls onPPTJumpToScene(3,2), then
            // onPPTJumpToSlide(4).
            if (isFirstJumpToSlide) {
                mYdkManager?.onPPTJumpToScene(mSlide, mScene)
                isFirstJumpToSlide = false
            } else {
                mYdkManager?.onPPTJumpToSlide(mSlide)
            }
        }
    }

    override fun onWebViewLoadingFinished() {
        // Set before the replay so later jumps go straight to the page; the replay does not clear
        // isFirstJumpToSlide.
        onPPTLoadingFinished = true
        if (mSlide > -1 && mScene > -1) {
            mYdkManager?.onPPTJumpToScene(mSlide, mScene)
        }
    }
}
