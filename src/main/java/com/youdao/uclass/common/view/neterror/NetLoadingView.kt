/*
 * Shows a two-stage Lottie loading animation. An intro clip plays first; when it ends, a listener
 * hides it and starts the loop clip in its place. `startAnimation` always clears any earlier run
 * before starting, and `stopAnimation` removes listeners and cancels both clips.
 */
package com.youdao.uclass.common.view.neterror

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.youdao.uclass.common.databinding.ViewNetLoadingBinding

class NetLoadingView : LinearLayout {

    private var mViewBinding: ViewNetLoadingBinding? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mViewBinding = ViewNetLoadingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun startAnimation() {
        // Without this, each call would add another end listener to the intro clip, and every one
        // of them would restart the loop.
        stopAnimation()
        playAnimation()
    }

    private fun playAnimation() {
        mViewBinding?.viewLottiePre?.visibility = VISIBLE
        mViewBinding?.viewLottieLoop?.visibility = GONE

        mViewBinding?.viewLottiePre?.setAnimation("Net_loading_pre.json")
        // Registered before the intro clip plays, so its end reliably hands over to the loop clip.
        mViewBinding?.viewLottiePre?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                mViewBinding?.viewLottiePre?.visibility = GONE
                mViewBinding?.viewLottieLoop?.visibility = VISIBLE

                mViewBinding?.viewLottieLoop?.playAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

        })
        // The loop clip is loaded now so it is ready the moment the intro ends.
        mViewBinding?.viewLottieLoop?.setAnimation("Net_loading_loop.json")

        mViewBinding?.viewLottiePre?.playAnimation()
    }

    fun stopAnimation() {
        // Listeners are removed before cancelling, so the cancel cannot run the hand-over listener
        // and start the loop again.
        mViewBinding?.viewLottiePre?.removeAllAnimatorListeners()
        mViewBinding?.viewLottiePre?.cancelAnimation()

        mViewBinding?.viewLottieLoop?.removeAllAnimatorListeners()
        mViewBinding?.viewLottieLoop?.cancelAnimation()
    }
}
