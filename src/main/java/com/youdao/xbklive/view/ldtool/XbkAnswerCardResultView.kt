/*
 * Shows the result of an answer-card question as an overlay. showAnswerCardResult parses the
 * student's answer from JSON and compares it with the current question held by
 * XbkLiveToolsManager. It then sets the right or wrong image, text and sound, lists the correct
 * options, and adds itself centered in the given parent. About three seconds later it removes
 * itself and releases its MediaPlayer, which is also released on detach.
 */
package com.youdao.xbklive.view.ldtool

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.youdao.xbkcommon.handler.HandlerWrap
import com.youdao.xbklive.R
import com.youdao.xbklive.data.UserAnswerBean
import com.youdao.xbklive.manager.XbkLiveToolsManager
import com.youdao.yjson.YJson

class XbkAnswerCardResultView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    private var tvResult: TextView? = null
    private var ivResult: ImageView? = null
    private var tvRightAnswer: TextView? = null

    /**
     * Created once with the view and released after the overlay is removed or detached; a released
     * MediaPlayer cannot be started again.
     */
    private var mMediaPlayer = MediaPlayer()

    init {
        LayoutInflater.from(context).inflate(R.layout.xbklive_view_answer_card_result, this)
        initView()
    }

    private fun initView() {
        ivResult = findViewById(R.id.iv_answer_card_result)
        tvResult = findViewById(R.id.tv_answer_card_result)
        tvRightAnswer = findViewById(R.id.tv_answer_card_right_answer)
    }

    fun showAnswerCardResult(jsonString: String, parent: RelativeLayout) {
        try {
            val userAnswer = YJson.getObj(jsonString, UserAnswerBean::class.java)
            val userAnswerOptions = userAnswer.answer
            val rawOptions = XbkLiveToolsManager.questionObject?.options
            val rightOptions = XbkLiveToolsManager.questionObject?.rightAnswers
            // Without the current question's options and right answers, nothing is shown, played
            // or added to the parent.
            if (rawOptions == null || rightOptions == null) {
                return
            }
            var audioFileName = "answer_card_wrong.mp3"
            // The whole answer must equal rightAnswers by equals(), not just overlap it; every
            // other answer takes the wrong branch.
            if (userAnswerOptions == rightOptions) {
                ivResult?.setImageResource(R.drawable.xbklive_ic_answer_card_right)
                tvResult?.setText(R.string.answer_card_text_right)
                audioFileName = "answer_card_right.mp3"
            } else {
                ivResult?.setImageResource(R.drawable.xbklive_ic_answer_card_wrong)
                tvResult?.setText(R.string.answer_card_text_wrong)
                audioFileName = "answer_card_wrong.mp3"
            }
            XbkLiveToolsManager.initMediaPlayerAndStart(mMediaPlayer, audioFileName)
            val answerSb = StringBuilder()
            // Right answers are indices into options, appended in rightAnswers order with no
            // separator: options [A, B, C] with right answers [0, 2] give "AC", while an index of
            // 5 is skipped.
            rightOptions.forEach {
                if (it in 0 until rawOptions.size) {
                    answerSb.append(rawOptions[it])
                }
            }
            tvRightAnswer?.text = answerSb.toString()
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // -1 is RelativeLayout.TRUE, so the overlay is centered in the parent.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
            parent.addView(this, params)
            // Removal reads the view's current parent, so it does nothing if the view was already
            // taken out; removing an attached view also runs onDetachedFromWindow.
            HandlerWrap.main().delayRun(Runnable {
                (this@XbkAnswerCardResultView.parent as RelativeLayout?)?.removeView(this@XbkAnswerCardResultView)
                mMediaPlayer.release()
            }, 3000)
        } catch (e: Exception) {
            Log.e("XBkAnswerCardResultView", e.toString())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mMediaPlayer.release()
    }
}
