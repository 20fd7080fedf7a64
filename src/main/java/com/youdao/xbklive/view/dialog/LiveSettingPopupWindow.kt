/*
 * Pops up the live room device settings panel, which has a microphone level meter and a speaker
 * test sound. The constructor sizes and inflates the window, gets the AudioManager and prepares
 * the player in initView, and then starts the meter loop. updateMicStatus scales the user's volume
 * to a 0–13 level, reposts itself through mUpdateMicStatusTimer every 200 ms, and sends the level
 * as a message. The handler uses that message to redraw the meter and switch the headphone or
 * speaker labels. Setting isOn to false ends the loop, and releaseSource frees the player.
 */
package com.youdao.xbklive.view.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.youdao.blitz.RtcEngine
import com.youdao.xbkcommon.utils.DensityUtils
import com.youdao.xbklive.R
import com.youdao.xbklive.data.LiveRoomUser
import com.youdao.xbklive.view.device.LiveRoomSettingView

class LiveSettingPopupWindow(val context: Context?, val user: LiveRoomUser?) : PopupWindow(context), View.OnClickListener {
    /** 测试声音音频 **/
    private val mMediaPlayer: MediaPlayer = MediaPlayer()
    private lateinit var mAudioManager: AudioManager

    /** 是否打开音量监测  true为打开 **/
    var isOn = true

    lateinit var mSettingView: LiveRoomSettingView

    /**
     * Created without a Looper argument, so the handler runs on the thread that constructs the
     * window.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            // The message's what field carries the level, capped at 13. For example, a volumeLevel
            // of 12 scales to round(17.33) = 17, which is cut to 13.
            var level = msg?.what ?: 0
            if (level > 13) {
                level = 13
            }
            mSettingView.refreshDecibel(level)
            // The output device is checked on every tick, so the labels follow headphones being
            // plugged or unplugged while the panel is open.
            if (mSettingView.checkIsHeadphone(mAudioManager)) {
                mSettingView.findViewById<TextView>(R.id.output_type).setText(R.string.sound_set_headset)
                mSettingView.findViewById<TextView>(R.id.tv_sound_test).setText(R.string.sound_set_test_headset)
            } else {
                mSettingView.findViewById<TextView>(R.id.output_type).setText(R.string.sound_set_speaker)
                mSettingView.findViewById<TextView>(R.id.tv_sound_test).setText(R.string.sound_set_test_speaker)
            }
            Log.d("ansel", RtcEngine.SDK().MediaService().Device().GetMicrophoneVolume().toString())
        }
    }

    /**
     * Each run calls updateMicStatus, which posts this runnable again. This forms the 200 ms
     * polling loop, and it stops on the first tick after isOn becomes false.
     */
    private val mUpdateMicStatusTimer = Runnable {
        if (isOn) {
            updateMicStatus()
        }
    }

    init {
        height = DensityUtils.dpToPx(context, 520f)
        width = DensityUtils.dpToPx(context, 680f)
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = LayoutInflater.from(context).inflate(R.layout.live_room_setting_dialog, null, false)
        contentView = view
        mSettingView = view.findViewById(R.id.live_room_setting_view)
        // initView must run before setFromLiveRoom because it assigns the lateinit mAudioManager,
        // which that call and every handler tick read.
        initView()
        mSettingView.setFromLiveRoom(mAudioManager, this)
        // Starts the polling loop immediately, so the meter updates from the moment the window is
        // built.
        updateMicStatus()

        // The context is cast to Activity, so the window must be created with an Activity whose
        // layout contains view2_mengceng. Creating the window makes that overlay visible.
        val view2=(context as Activity).findViewById<View>(R.id.view2_mengceng)
        view2.visibility=View.VISIBLE
    }

    private fun initView() {
        mAudioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        mSettingView.findViewById<RelativeLayout>(R.id.btn_test_sound).setOnClickListener(this)

        initMediaPlayer()
    }

    private fun updateMicStatus() {
        if (isOn) {
            var volume: Int = 0
            // A null user counts as mic enabled but reads volume 0, and a disabled mic shows 0.
            // volumeLevel is treated as 0–9 and scaled onto 0–13; for example, 4 becomes
            // round(5.78) = 6.
            if (user?.isMicroPhoneEnabled ?: true) {
                volume = user?.volumeLevel ?: 0
                volume = Math.round(volume / 9f * 13)
            }
            if (isOn) {
                // The next tick is posted before the current level is sent; both run later on the
                // handler's thread.
                mHandler.postDelayed(mUpdateMicStatusTimer, 200)
                mHandler.sendEmptyMessage(volume)
            }
        }
    }

    /**
     * Loads the bundled asset and prepares it synchronously. It must run again after every reset
     * before start can be called.
     */
    private fun initMediaPlayer() {
        val afd = context?.assets?.openFd("panda_sound.mp3")
        mMediaPlayer.setDataSource(afd?.fileDescriptor, afd?.startOffset ?: 0, afd?.length ?: 0)
        mMediaPlayer.prepare()
    }

    override fun onClick(v: View?) {
        when (v?.id ?: 0) {
            R.id.btn_test_sound -> {
                // Clicking during playback resets and re-prepares the player, so the test sound
                // restarts instead of being ignored.
                if (mMediaPlayer.isPlaying) {
                    mMediaPlayer.reset()
                    initMediaPlayer()
                }
                mMediaPlayer.start()
            }
        }
    }

    /**
     * The player cannot be used after release. This method does not stop the mic loop; only isOn
     * does.
     */
    fun releaseSource() {
        Log.d("ansel", "release")
        mMediaPlayer.stop()
        mMediaPlayer.release()
    }

    /**
     * Passes the device values straight to the settings view.
     */
    fun updateDeviceInfo(camera: Int, voice: Int) {
        mSettingView.updateDeviceInfo(camera, voice)
    }

}
