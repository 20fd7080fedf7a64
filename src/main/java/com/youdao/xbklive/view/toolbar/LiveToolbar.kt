/*
 * Top bar of the live room: it wires back and settings clicks and shows the title, app version, a
 * network icon and an easy-mode label. Its subtitle holds a time part and a "(students/total)"
 * part. updateStudentCount, updateStudentTotal and the TimeCount timer each rewrite only their own
 * slice of the current text, so the layout's initial text must already contain those markers.
 * startCountTime posts one TimeCount on the main handler, which reposts itself every second;
 * attach and detach resume and stop it.
 */
package com.youdao.xbklive.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.youdao.commoninfo.Env
import com.youdao.xbkcommon.handler.HandlerWrap
import com.youdao.xbkcommon.utils.ExactTime
import com.youdao.xbklive.R
import com.youdao.xbklive.data.LiveRoomUser
import com.youdao.xbksdk.sdk.media.NetworkState
import com.youdao.xbksdk.sdk.media.NetworkType

import kotlin.NoWhenBranchMatchedException

class LiveToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Running count of non-teacher users, changed only by updateStudentCount; it starts at 0,
     * whatever the subtitle first shows.
     */
    var mStudentCount : Int = 0

    private var mTimeCount: TimeCount? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_live_toolbar,this)
        setCPUState()
    }

    fun setOnBackListener(call: (() -> Unit)?) {
         val tvBack =  findViewById<TextView>(R.id.tv_back)
        tvBack.setOnClickListener{call?.invoke()}
    }

    fun setSettingListener(call: (() -> Unit)?) {
        val ivBack =  findViewById<ImageView>(R.id.btn_setting)
        ivBack.setOnClickListener{call?.invoke()}
    }

     fun setTitle(string: String?) {
        val tvTitle =  findViewById<TextView>(R.id.tv_lesson_name)
        tvTitle.text= string
    }

    fun setAppVersion(){
         val tvVersion = findViewById<TextView>(R.id.tv_xbkApiVersion)
         tvVersion.text = "Version" + Env.agent().version()
    }

    fun setNetworkState(networkState : NetworkState?){
        if (networkState != null){
            val ivNetworkState = findViewById<ImageView>(R.id.iv_network)

            when(networkState.type){
                NetworkType.Good ->{ ivNetworkState.setImageResource(R.drawable.dkplayer_ic_net_good) }
                NetworkType.Normal ->{ ivNetworkState.setImageResource(R.drawable.dkplayer_ic_net_normal) }
                NetworkType.Bad ->{ ivNetworkState.setImageResource(R.drawable.dkplayer_ic_net_bad) }
                NetworkType.None ->{ ivNetworkState.setImageResource(R.drawable.dkplayer_ic_net_none) }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * For a non-teacher, num is added to the count, so a negative num lowers it. The text between
     * the first "(" and the first "/" is then replaced: "(3/20)" with a count of 4 becomes
     * "(4/20)". Teachers change nothing.
     */
    fun updateStudentCount(user: LiveRoomUser, num : Int){
        if (!user.isTeacher){
            mStudentCount += num
            val tvSubtitle = findViewById<TextView>(R.id.tv_subtitle)
            val enterRoomNumber = StringBuilder(tvSubtitle.text.toString())
            enterRoomNumber.replace(enterRoomNumber.indexOf("(") +1, enterRoomNumber.indexOf("/"), mStudentCount.toString())
            val tvSubtitle2 = findViewById<TextView>(R.id.tv_subtitle)
            tvSubtitle2.text = enterRoomNumber.toString()
        }
    }

    /**
     * Replaces the text between the first "/" and the first ")" with total, so "(4/20)" and 25
     * give "(4/25)"; zero or negative totals are ignored.
     */
    fun updateStudentTotal(total: Int){
       if (total > 0){
           val tvSubtitle = findViewById<TextView>(R.id.tv_subtitle)
           val enterRoomNumber = StringBuilder(tvSubtitle.text.toString())
           enterRoomNumber.replace(enterRoomNumber.indexOf("/") +1, enterRoomNumber.indexOf(")"), total.toString())
           val tvSubtitle2 = findViewById<TextView>(R.id.tv_subtitle)
           tvSubtitle2.text = enterRoomNumber.toString()
       }
    }

    fun handleEasyMode(isEasyMode : Boolean){
        if (isEasyMode){
            findViewById<TextView>(R.id.tv_easy_mode_title)?.visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_easy_mode_title)?.visibility = View.GONE
        }
    }

    /**
     * startTime is in milliseconds on the ExactTime.getCurrentTimeMilli() clock, since TimeCount
     * subtracts it from that and divides by 1000.
     */
    fun startCountTime(startTime: Long){

        val tvSubtitle = findViewById<TextView>(R.id.tv_subtitle)
        tvSubtitle.visibility = View.VISIBLE
        // Each call posts a new TimeCount, which reposts itself every second; any earlier one
        // is removed first, so only one timer updates the text.
        mTimeCount?.let { HandlerWrap.mainThread.getHandler().removeCallbacks(it) }
        val timeCount = TimeCount(startTime)
        mTimeCount = timeCount
        HandlerWrap.mainThread.getHandler().post(timeCount);
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before posting keeps a re-attach from queuing the same runnable twice, and
        // ticking resumes at once.
        mTimeCount?.let {
            HandlerWrap.mainThread.getHandler().removeCallbacks(it)
            HandlerWrap.mainThread.getHandler().post(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the self-reposting timer while detached; mTimeCount is kept so a later attach
        // restarts it.
        mTimeCount?.let { HandlerWrap.mainThread.getHandler().removeCallbacks(it) }
    }

    private fun setCPUState(){
    }

    /**
     * Recomputes the time from the clock on every tick rather than counting ticks, so late posts
     * don't drift the display.
     */
    inner class TimeCount(val startTime: Long) : Runnable {
        override fun run() {
            // Integer division truncates toward zero, so the last partial second before the start,
            // such as -999 ms, gives 0 and already shows the count-up.
            val time = (ExactTime.getCurrentTimeMilli() - startTime) / 1000//距开始时间的秒数
            if (time < 0){
                //上课前倒计时
                val second = Math.abs(time) % 60//秒
                val min = Math.abs(time) / 60 % 60//分
                val hour = Math.abs(time) / 3600//时
                val secStr  =  if (second < 10)   "0" + second   else   second.toString()
                val minStr =  if (min < 10)   "0" + min    else  min.toString()
                val hourStr =  if (hour < 10)   "0" + hour    else  hour.toString()
                val strTime = "距上课$hourStr:$minStr:$secStr"
                val tvSubtitle = findViewById<TextView>(R.id.tv_subtitle)
                val enterRoomNumber = StringBuilder(tvSubtitle.text.toString())
                // Replaces everything before the first space. The countdown text has no space of
                // its own, so each tick finds the same boundary, but the subtitle must contain
                // one.
                enterRoomNumber.replace(0, enterRoomNumber.indexOf(" "), strTime)
                if (findViewById<TextView>(R.id.tv_subtitle) != null){
                    val tvSubtitle2 = findViewById<TextView>(R.id.tv_subtitle)
                    tvSubtitle2.text = enterRoomNumber.toString()

                    HandlerWrap.mainThread.getHandler().postDelayed(this, 1000)
                }
            }else{
                //上课后正计时
                val second = time % 60//秒
                val min = time / 60 % 60//分
                val hour = time / 3600//时
                val secStr  =  if (second < 10)   "0" + second   else   second.toString()
                val minStr =  if (min < 10)   "0" + min    else  min.toString()
                val hourStr =  if (hour < 10)   "0" + hour    else  hour.toString()
                val strTime = "Class started $hourStr:$minStr:$secStr"
                val tvSubtitle = findViewById<TextView>(R.id.tv_subtitle)
                val enterRoomNumber = StringBuilder(tvSubtitle.text.toString())
                // After the start, the time part runs up to the first " O", so the text after it
                // must begin with that. The count-up label contains no " O", so the boundary stays
                // stable.
                enterRoomNumber.replace(0, enterRoomNumber.indexOf(" O"), strTime)
                if (findViewById<TextView>(R.id.tv_subtitle) != null){
                    val tvSubtitle2 = findViewById<TextView>(R.id.tv_subtitle)
                    tvSubtitle2.text = enterRoomNumber.toString()

                    HandlerWrap.mainThread.getHandler().postDelayed(this, 1000)
                }
            }
        }
    }

}
