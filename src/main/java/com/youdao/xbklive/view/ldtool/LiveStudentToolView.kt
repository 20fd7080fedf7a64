/*
 * Drives a hand-raise button entirely from raw touch events. Pressing reports hand-up state 1 to
 * LiveRoomManager and dims the icon and label. Releasing reports state 2, disables the button, and
 * logs a tap or a long press depending on how long it was held. It then starts a countdown that
 * shows the remaining number in place of the icon until the button is re-enabled. The press and
 * release branches share the touchDown and touchUp timestamps, and both reports carry the user id
 * stored by setUserId.
 */
package com.youdao.xbklive.view.ldtool

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.xbklive.R
import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbklive.utils.CountDownManager

/** A view container for live student tool */
class LiveStudentToolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), View.OnTouchListener {
    /**
     * Passed unchanged to both setHandup calls. It stays null until setUserId is called.
     */
    private var mUserId: String? = null
    /**
     * Set on ACTION_DOWN and compared with touchUp on ACTION_UP to tell a tap from a long press.
     * It stays null if a release arrives without a recorded press.
     */
    var touchDown: Long? = null
    var touchUp: Long? = null

    /**
     * Inflating with this view as the root attaches the layout's children directly to it. Only
     * btn_hand_up gets the touch listener, so onTouch sees only that button's events.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_live_student_tool, this)
        val btnHandUp = findViewById<LinearLayout>(R.id.btn_hand_up)
        btnHandUp.setOnTouchListener(this)
    }

    /**
     * Returning true consumes every event, so the button's own click handling never runs. Actions
     * other than down and up fall through the when and change nothing.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                LiveRoomManager.getInstance()?.setHandup(mUserId, 1)
                // Half alpha gives press feedback. ACTION_UP restores it to 1.
                findViewById<TextView>(R.id.tv_handup_countdown).alpha = 0.5f
                findViewById<ImageView>(R.id.iv_handup).alpha = 0.5f
                touchDown = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP -> {
                LiveRoomManager.getInstance()?.setHandup(mUserId, 2)
                // The framework calls an OnTouchListener only while the view is enabled, so this
                // blocks further presses until onPostCountTime re-enables the button.
                findViewById<LinearLayout>(R.id.btn_hand_up).isEnabled = false
                findViewById<TextView>(R.id.tv_handup_countdown).alpha = 1f
                findViewById<ImageView>(R.id.iv_handup).alpha = 1f

                touchUp = System.currentTimeMillis()

                // This requires the view to be created with an Activity context; with any other
                // context the cast throws. Logging is skipped once the activity is destroyed.
                val act = context as Activity
                if (act != null && !act.isDestroyed) {
                    // The threshold is 500 ms, inclusive. For example, down at 1000 and up at 1400
                    // gives 400, which logs a tap. Up at 1600 gives 600, which logs a long press.
                    // Exactly 500 counts as a tap.
                    if (touchDown != null && touchUp!! - touchDown!! <= 500) {  //<!-- 短按 -->
                        YDCommonLogManager.getInstance().logWithActionName(
                            act, "LiveUserClickRaiseHand",
                            LiveRoomManager.getInstance()!!.logMap
                        )
                    } else if (touchDown != null && touchUp!! - touchDown!! > 500) {   //<!-- 长按-->
                        YDCommonLogManager.getInstance().logWithActionName(
                            act, "LiveUserLongPressRaiseHand",
                            LiveRoomManager.getInstance()!!.logMap
                        )
                    }
                }

                //点击抬手按钮后倒计时3s
                val countDownManager = CountDownManager(3)
                // A new manager is created on every release. The listener captures it so
                // onPostCountTime can stop it.
                countDownManager.startCountTime(object :
                    CountDownManager.OnCountTimeListener {
                    // The icon and label are replaced by the countdown number view, starting from
                    // the first value reported.
                    override fun onPreCountTime(second: Int) {
                        findViewById<LinearLayout>(R.id.ll_countdown_num).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_countdown_num)
                            .text = second.toString()
                        findViewById<ImageView>(R.id.iv_handup).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_handup_countdown).visibility =
                            View.GONE
                    }

                    override fun onProgressUpdate(second: Int) {
                        findViewById<TextView>(R.id.tv_countdown_num)
                            .text = second.toString()
                    }

                    // This undoes the changes made at release and in onPreCountTime: it hides the
                    // number, shows the icon and label again, and re-enables the button.
                    override fun onPostCountTime() {
                        countDownManager.stopCountTime()
                        findViewById<LinearLayout>(R.id.ll_countdown_num).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.btn_hand_up).isEnabled = true
                        findViewById<ImageView>(R.id.iv_handup).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_handup_countdown).visibility =
                            View.VISIBLE
                    }
                })
            }
        }
        return true
    }

    fun setUserId (userId: String?) {
        mUserId = userId
    }
}
