/*
 * Turns sync-set signals for the answer sheet and the local video into LiveData updates, and
 * writes the user's own answer back into the answer-sheet set. It also runs a countdown timer that
 * plays an audio cue at five. The object keeps a single CountDownManager and a single MediaPlayer
 * shared across calls. Starting a new countdown stops the previous one. Only the no-argument
 * stopCountTime releases the player.
 */
package com.youdao.xbklive.manager

import android.media.MediaPlayer
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.youdao.xbkcommon.base.mvvm.LiveDataUtils
import com.youdao.xbkcommon.handler.HandlerWrap
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbkcommon.utils.ExactTime
import com.youdao.xbklive.data.ProblemContentBean
import com.youdao.xbklive.data.UserAnswerBean
import com.youdao.xbklive.data.VideoBean
import com.youdao.xbklive.data.VideoUpdateType
import com.youdao.xbklive.utils.CountDownManager
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.xbksdk.sdk.signal.Signal
import com.youdao.xbksdk.sdk.signal.SignalType
import com.youdao.yjson.YJson

import org.json.JSONObject

/**
 * 负责 video question answerCard 发送过来的数据管理，并更新ui
 */

object XbkLiveToolsManager {
    private var TAG = "XbkLiveToolsManager"
    var questionObject: ProblemContentBean? = null
    /**
     * Only one countdown is held at a time. It is replaced on each valid startCountTime and set to
     * null by both stop methods.
     */
    private var mCountDownManager:CountDownManager?=null
    /**
     * Created lazily at the five-second cue and reused after that. Only the no-argument
     * stopCountTime releases it and clears the reference.
     */
    private var mMediaPlayer: MediaPlayer?=null

    /**
     *  处理卷子消息
     */
    fun manageAnswerCard(signal: Signal<Map<String, String>?>,
                         problemContent: MutableLiveData<String>,myAnswer:MutableLiveData<String>) {
        // Answer-sheet keys are either problemContent or user ids. A map that contains the current
        // user's id is treated as that user's answer, so problem content is published only when
        // that key is absent.
        try {
            val valueMap = signal.value
            if (signal.type == SignalType.Inited) {
                // An empty or missing snapshot on init clears the problem content and leaves
                // myAnswer unchanged.
                if (valueMap == null || valueMap.isEmpty()) {
                    LiveDataUtils.setValue(problemContent, "")
                } else {
                    if (valueMap.containsKey("problemContent") && !valueMap.containsKey(LiveRoomManager.instance?.mUserId)) {
                        val contentValue = valueMap["problemContent"]
                        LiveDataUtils.setValue(problemContent,contentValue?: "")
                    }
                }
            } else if (signal.type == SignalType.Insert && valueMap != null && !valueMap.isEmpty()) {
                // On insert, {problemContent: P} posts P to problemContent. {problemContent: P,
                // userId: A} posts only A, to myAnswer.
                if (valueMap.containsKey("problemContent") && !valueMap.containsKey(LiveRoomManager.instance?.mUserId)) {
                    val contentValue = valueMap["problemContent"]
                    LiveDataUtils.setValue(problemContent,contentValue?: "")
                } else if (valueMap.containsKey(LiveRoomManager.instance?.mUserId)) {
                    val answerContent = valueMap[LiveRoomManager.instance?.mUserId]
                    LiveDataUtils.setValue(myAnswer,answerContent?: "")
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so observers keep their last values.
            Log.e(TAG, "Signal setpublic.answersheet, e = $e")
        }
    }

    /**
     * 视频播放
     */
    fun manageVideo(signal: Signal<Map<String, String>?>,videoObs: MutableLiveData<VideoBean>,videoBean: VideoBean) {
        // The same VideoBean is changed and posted again, so fields from earlier signals stay
        // unless a later map overrides them. The keys are checked in the order process, volume,
        // action, url, so the last key present decides updateType.
        try {
            val valueMap = signal.value
            if (signal.type == SignalType.Inited) {
                // An empty or absent snapshot on init marks the video as removed.
                if (valueMap == null || valueMap.isEmpty()) { // clear
                    videoBean.updateType = VideoUpdateType.REMOVE_VIDEO
                } else {
                    if (valueMap.containsKey("process")) {
                        // 校正进度
                        videoBean.updateType = VideoUpdateType.CORRECT_PROGRESS
                        // toLong throws on a non-numeric value. That jumps to the catch, so
                        // nothing is posted for this signal.
                        videoBean.process = valueMap["process"]?.toLong()
                    }
                    if (valueMap.containsKey("volume")) {
                        videoBean.updateType = VideoUpdateType.CHANGE_VOLUME
                        videoBean.volume = valueMap["volume"]?.toInt()
                    }
                    if (valueMap.containsKey("action")) {
                        videoBean.updateType = VideoUpdateType.CHANGE_VIDEO_STATUS
                        videoBean.action = valueMap["action"]?.toInt()
                    }
                    if (valueMap.containsKey("url")) {
                        videoBean.updateType = VideoUpdateType.START_NEW_VIDEO
                        videoBean.url = valueMap["url"]
                    }
                    // For any non-empty initial snapshot, the type ends as RECOVER_VIDEO whichever
                    // keys matched. The copied fields stay on the bean for the observer to restore
                    // from.
                    videoBean.updateType = VideoUpdateType.RECOVER_VIDEO
                }
            } else { // update
                // A null update map leaves the bean unchanged, but it is still posted below.
                if (valueMap != null) {
                    if (valueMap.containsKey("process")) {
                        // 校正进度
                        videoBean.updateType = VideoUpdateType.CORRECT_PROGRESS
                        videoBean.process = valueMap["process"]?.toLong()
                    }
                    if (valueMap.containsKey("volume")) {
                        videoBean.updateType = VideoUpdateType.CHANGE_VOLUME
                        videoBean.volume = valueMap["volume"]?.toInt()
                    }
                    if (valueMap.containsKey("action")) {
                        videoBean.updateType = VideoUpdateType.CHANGE_VIDEO_STATUS
                        videoBean.action = valueMap["action"]?.toInt()
                    }
                    if (valueMap.containsKey("url")) {
                        videoBean.updateType = VideoUpdateType.START_NEW_VIDEO
                        videoBean.url = valueMap["url"]
                    }
                }
            }
            LiveDataUtils.setValue(videoObs,videoBean)
        } catch (e: Exception) {
            Log.e(TAG, "Signal setpublic.localvideo, e = $e")
        }
    }

    /**
     * 向服务器同步答题数据
     */
    fun setAnswer(userAnswerBean:UserAnswerBean) {
        try {
            // Nothing is sent without a user id. The answer is serialized to JSON and inserted
            // under the user's id, the same key manageAnswerCard reads back into myAnswer.
            if (LiveRoomManager.instance?.mUserId != null) {
                val syncSetHasCurrentPen = XBKSodaSDK.getInstance().signalService.getSyncSet("public.answersheet")
                syncSetHasCurrentPen.insert(LiveRoomManager.instance?.mUserId,YJson.getString(userAnswerBean, UserAnswerBean::class.java))
            }
        } catch (e: Exception) {
            Log.e("XbkLiveToolsManager", e.toString())
        }
    }

    /**
     * 倒计时
     * @param signalValue 计时信号的json（type、start、duration）
     * @param timerObs 计时显示（mm:ss）
     */
    fun startCountTime(signalValue:String, timerObs:MutableLiveData<String>) {
        try {
            val jsonObject = JSONObject(signalValue)
            // type 计时方式
            // start 开始计时的时间戳（服务器时间），单位毫秒
            // duration 计时时长，单位毫秒
            if (jsonObject.has("type") && jsonObject.has("start") && jsonObject.has("duration")) {
                val type = jsonObject.getInt("type")
                val start = jsonObject.getLong("start")
                val duration = jsonObject.getLong("duration")
                // Elapsed time is truncated to whole seconds, still in milliseconds. Example:
                // 12,345 ms since start gives passMc 12,000 and passTime 12. With a duration of
                // 60,000 that gives totalCountTime 48.
                val passMc = (ExactTime.getCurrentTimeMilli() - start) / 1000 * 1000
                // A timer that is already over, or whose start is at least a second ahead, is
                // ignored, and any running countdown keeps going.
                if (!(passMc < 0 || duration <= passMc)) {
                    val passTime = (passMc / 1000).toInt()
                    val totalCountTime = ((duration - passMc) / 1000).toInt()
                    // The old countdown is stopped before its reference is replaced, since a
                    // dropped reference could no longer be stopped.
                    mCountDownManager?.stopCountTime()
                    mCountDownManager = CountDownManager(totalCountTime)
                    mCountDownManager?.startCountTime(object : CountDownManager.OnCountTimeListener {
                        // The tick and the pre-count callbacks format the time the same way. Both
                        // play the cue when second equals 5, creating the player once and
                        // resetting it before each play.
                        override fun onProgressUpdate(second: Int) {
                            LiveDataUtils.setValue(timerObs,getTimeString(type, passTime, totalCountTime, second))
                            if (second == 5) {
                                if (mMediaPlayer == null) {
                                    mMediaPlayer = MediaPlayer()
                                }
                                initMediaPlayerAndStart(mMediaPlayer!!, "countdown_5seconds.mp3")
                            }
                        }

                        override fun onPreCountTime(second: Int) {
                            LiveDataUtils.setValue(timerObs,getTimeString(type, passTime, totalCountTime, second))
                            if (second == 5) {
                                if (mMediaPlayer == null) {
                                    mMediaPlayer = MediaPlayer()
                                }
                                initMediaPlayerAndStart(mMediaPlayer!!, "countdown_5seconds.mp3")
                            }
                        }

                        override fun onPostCountTime() {
                            // The final value (00:00 when counting down, the full duration when
                            // counting up) stays on screen for 500 ms before stopCountTime clears
                            // timerObs.
                            LiveDataUtils.setValue(timerObs,getTimeString(type, passTime, totalCountTime, 0))
                            HandlerWrap.main().delayRun({ stopCountTime(timerObs) }, 500)
                        }
                    })
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.toString()
            )
        }
    }

    /**
     * Clears the display and pauses the player, but keeps the player for the next cue.
     */
    fun stopCountTime(timerObs:MutableLiveData<String>) {
        if (mCountDownManager != null) {
            mCountDownManager!!.stopCountTime()
        }
        mCountDownManager = null
        LiveDataUtils.setValue(timerObs,"")
        if (mMediaPlayer != null) {
            mMediaPlayer!!.pause()
        }
    }

    /**
     * Full teardown: stops the countdown, then releases and drops the player so the next cue
     * builds a new one. timerObs is not cleared here.
     */
    fun stopCountTime() {
        if (mCountDownManager != null) {
            mCountDownManager!!.stopCountTime()
        }
        mCountDownManager = null
        if (mMediaPlayer != null) {
            mMediaPlayer!!.pause()
        }
        if (mMediaPlayer != null) {
            mMediaPlayer!!.release()
        }
        mMediaPlayer = null
    }

    fun initMediaPlayerAndStart(mediaPlayer: MediaPlayer, fileName: String) {
        // reset puts a reused player back in the idle state, where setDataSource is allowed again.
        mediaPlayer.reset()
        val assetManager = AppTools.GetApp().assets
        val assetFileDescriptor = assetManager?.openFd(fileName)
        // The offset and length limit playback to this asset's slice of the descriptor. prepare is
        // synchronous, so the call blocks until the player is ready.
        mediaPlayer.setDataSource(assetFileDescriptor?.fileDescriptor, assetFileDescriptor?.startOffset ?: 0L, assetFileDescriptor?.length ?: 0L)
        mediaPlayer.prepare()
        mediaPlayer.start()
    }

    // 将计时秒数格式化为 mm:ss
    fun getTimeString(type: Int, passedTime: Int, totalCountTime: Int, remainingTime: Int): String {
        var second = remainingTime
        // Type 0 shows the remaining seconds, and any other type counts up from the real start.
        // Example: passTime 12, total 48, remaining 30 gives 12+48−30 = 30, shown as 00:30.
        if (type != 0) {
            second = passedTime + totalCountTime - second
        }
        var remainSecond = (second % 60).toString()
        var remainMinute = (second / 60).toString()
        // Padding only adds up to two digits: 125 seconds shows as 02:05, while 6000 seconds shows
        // as 100:00.
        if (remainSecond.length == 1) {
            remainSecond = "0$remainSecond"
        }
        if (remainMinute.length == 1) {
            remainMinute = "0$remainMinute"
        }
        var timeStr = "$remainMinute:$remainSecond"
        return timeStr
    }
}
