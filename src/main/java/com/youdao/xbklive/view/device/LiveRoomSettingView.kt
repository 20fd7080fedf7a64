/*
 * Implements a live-room device settings panel with camera, front/back lens, microphone, speaker,
 * easy-mode and a 13-cell microphone level meter, and it is used in two modes. Both constructors
 * inflate the layout and bind the child views first. setFromPreview then resets the camera,
 * microphone and speaker flags to on and wires toggles that call the RtcEngine device service and
 * AudioManager directly. setFromLiveRoom reads those same flags back to redraw the panel inside a
 * PopupWindow, hides the camera and microphone toggles, and adds close and easy-mode controls. The
 * state lives in companion-object fields, so every instance of the panel reads and writes the same
 * camera, lens, mirror and sound values.
 */
package com.youdao.xbklive.view.device

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.youdao.blitz.RtcEngine
import com.youdao.blitz.VideoRotation
import com.youdao.blitz.webrtc.ViERenderer
import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.tools.PreferenceUtil
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbklive.R
import com.youdao.xbklive.data.EasyModeEvent
import com.youdao.xbklive.manager.LiveRoomManager

import org.greenrobot.eventbus.EventBus

/**
 * Every constructor calls initView before returning, so the lateinit view fields are bound before
 * any public method can use them.
 */
class LiveRoomSettingView : LinearLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        initView(context)
    }

    /**
     * Inflating with this as the root attaches the layout to the panel itself, so the findViewById
     * calls below search its children. mMicList is built in meter order: index 0 is the first cell
     * refreshDecibel lights and index 12 is the last.
     */
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_live_settings, this)
        mCamera = findViewById(R.id.btn_camera)
        mFront = findViewById(R.id.tv_camera_front)
        mBack = findViewById(R.id.tv_camera_back)
        mVoice = findViewById(R.id.btn_voice)
        mSound = findViewById(R.id.btn_sound)
        mEasyMode = findViewById(R.id.iv_btn_easy_mode)
        mMicList = arrayOf(
            findViewById(R.id.micro_sound_0),
            findViewById(R.id.micro_sound_1),
            findViewById(R.id.micro_sound_2),
            findViewById(R.id.micro_sound_3),
            findViewById(R.id.micro_sound_4),
            findViewById(R.id.micro_sound_5),
            findViewById(R.id.micro_sound_6),
            findViewById(R.id.micro_sound_7),
            findViewById(R.id.micro_sound_8),
            findViewById(R.id.micro_sound_9),
            findViewById(R.id.micro_sound_10),
            findViewById(R.id.micro_sound_11),
            findViewById(R.id.micro_sound_12))

    }
    //设置页面
    @SuppressLint("UseCompatLoadingForDrawables")
    fun setFromPreview(renderView : SurfaceView?, audioManager: AudioManager) {

        // The close button, the easy-mode row and its warning are hidden in preview. The ?. calls
        // skip any of these views that the layout does not contain.
        findViewById<ImageView?>(R.id.iv_close_setting)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_easy_mode)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_easy_mode_warning)?.visibility = View.GONE
        //摄像头
        mCameraFlag = 1
        // Preview always starts with the camera on. This overwrites any camera state left in the
        // shared flag by an earlier panel.
        mCamera.setImageResource(R.drawable.xbklive_ic_btn_on)
        mCamera.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                // Turning the camera off removes the tint from both lens buttons and closes the
                // camera through the SDK. It then shows the camera-off overlays in the host
                // activity, which must contain iv_camera_off and bg_camera_off because these
                // lookups are used without null checks.
                if (mCameraFlag == 1) {
                    mCameraFlag = 0
                    mCamera.setImageResource(R.drawable.xbklive_ic_btn_off)
                    mFront.alpha = 0.4f
                    mBack.alpha = 0.4f
                    mFront.backgroundTintList = null
                    mBack.backgroundTintList = null
                    RtcEngine.SDK().MediaService().Device().CloseCamera()
                    activity.findViewById<ImageView>(R.id.iv_camera_off).visibility = View.VISIBLE
                    activity.findViewById<ImageView>(R.id.bg_camera_off).visibility = View.VISIBLE
                } else {
                    mCameraFlag = 1
                    mCamera.setImageResource(R.drawable.xbklive_ic_btn_on)
                    mFront.alpha = 1f
                    mBack.alpha = 1f
                    // Both tints were cleared when the camera closed, so only the remembered lens
                    // gets its highlight back.
                    if (mFrontCamera == 1) {
                        mFront.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_selected))
                    } else {
                        mBack.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_selected))
                    }
                    // The camera reopens on the side stored in mFrontCamera (1 front, 0 back), and
                    // the rotation is reset to 0 each time it opens.
                    RtcEngine.SDK().MediaService().Device().OpenCamera(mFrontCamera)
                    RtcEngine.SDK().MediaService().Device().SetCameraRotation(VideoRotation.kVideoRotation_0)
                    activity.findViewById<ImageView>(R.id.iv_camera_off).visibility = View.GONE
                    activity.findViewById<ImageView>(R.id.bg_camera_off).visibility = View.GONE
                }
            }
        })
        // Preview starts on the front lens, which matches the mirror flag's default of 1.
        mFrontCamera = 1
        mFront.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_selected))
        mFront.setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                // A tap only does something while the camera is on and the other lens is selected.
                // Tapping the lens that is already active, or tapping while the camera is off,
                // changes nothing.
                if (mCameraFlag == 1 && mFrontCamera == 0) {
                    mFrontCamera = 1
                    mMirrorFlag = 1
                    mFront.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_selected))
                    mFront.alpha = 1f
                    mBack.backgroundTintList = null
                    // To switch lenses, the camera is closed, reopened on the new side and given
                    // rotation 0 again. Only then is the mirror applied.
                    RtcEngine.SDK().MediaService().Device().CloseCamera()
                    RtcEngine.SDK().MediaService().Device().OpenCamera(mFrontCamera)
                    RtcEngine.SDK().MediaService().Device().SetCameraRotation(VideoRotation.kVideoRotation_0)
                    val videoSurfaceView = renderView
                    // The mirror is set directly on the preview surface. The front lens is
                    // mirrored (mMirrorFlag 1) and the back lens is not. renderView is passed
                    // through as given, even when it is null.
                    ViERenderer.setRenderMirror(videoSurfaceView, mMirrorFlag == 1)
                }
            }
        })
        mBack.setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                if (mCameraFlag == 1 && mFrontCamera == 1) {
                    mFrontCamera = 0
                    mMirrorFlag = 0
                    mBack.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_selected))
                    mBack.alpha = 1f
                    mFront.backgroundTintList = null
                    RtcEngine.SDK().MediaService().Device().CloseCamera()
                    RtcEngine.SDK().MediaService().Device().OpenCamera(mFrontCamera)
                    RtcEngine.SDK().MediaService().Device().SetCameraRotation(VideoRotation.kVideoRotation_0)
                    val videoSurface = renderView
                    ViERenderer.setRenderMirror(videoSurface, mMirrorFlag == 1 )
                }
            }
        })
        //麦克风
        mVoiceFlag = 1

        // The microphone is unmuted at preview start to match mVoiceFlag = 1. Muting goes through
        // AudioManager, not through the RTC engine.
        audioManager.setMicrophoneMute(false)

        mVoice.setImageResource(R.drawable.xbklive_ic_btn_on)
        mVoice.setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                if (mVoiceFlag == 1) {
                    mVoiceFlag = 0
                    mVoice.setImageResource(R.drawable.xbklive_ic_btn_off)
                    audioManager.setMicrophoneMute(true)
                } else {
                    mVoiceFlag = 1
                    mVoice.setImageResource(R.drawable.xbklive_ic_btn_on)
                    audioManager.setMicrophoneMute(false)
                }
            }
        })
        //扬声器
        mSoundFlag = 1
        mSound.setImageResource(R.drawable.xbklive_ic_btn_on)
        // The speaker starts on, so the sound-test icon shows as selected and the music stream is
        // unmuted to match.
        findViewById<ImageView>(R.id.iv_sound_test).setImageResource(R.drawable.ic_sound_selected)
        updateSound(audioManager, false)
        mSound.setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                // Switching the speaker off mutes the music stream first. It then dims the
                // sound-test label and makes its button unclickable, so a sound test cannot run
                // while the speaker is muted.
                if (mSoundFlag == 1) {
                    updateSound(audioManager, true)
                    mSoundFlag = 0
                    mSound.setImageResource(R.drawable.xbklive_ic_btn_off)
                    findViewById<ImageView>(R.id.iv_sound_test).setImageResource(R.drawable.ic_sound_unselected)
                    findViewById<TextView>(R.id.tv_sound_test).alpha = 0.4f
                    findViewById<RelativeLayout>(R.id.btn_test_sound).isClickable = false
                } else {
                    updateSound(audioManager, false)
                    mSoundFlag = 1
                    mSound.setImageResource(R.drawable.xbklive_ic_btn_on)
                    findViewById<ImageView>(R.id.iv_sound_test).setImageResource(R.drawable.ic_sound_selected)
                    findViewById<TextView>(R.id.tv_sound_test).alpha = 1f
                    findViewById<RelativeLayout>(R.id.btn_test_sound).isClickable = true
                }
            }
        })
    }

    /**
     * Lights the first value cells of the meter and clears the rest, so value must lie in 0..13,
     * the size of mMicList. For example, value 5 tints cells 0–4 and clears cells 5–12. Value 0
     * skips the first loop and clears all 13 cells.
     */
    fun refreshDecibel(value: Int) {
        // This condition is the same as value >= 1. It stops 0..-1 from being used as a range.
        if(value - 1 > -1) {
            for (i in 0..value - 1) {
                mMicList[i].backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_selected))
            }
        }
        for (j in value..mMicList.size - 1) {
            mMicList[j].backgroundTintList = null
        }
    }

    //设置页面
    @SuppressLint("UseCompatLoadingForDrawables")
    fun setFromLiveRoom(audioManager: AudioManager, window: PopupWindow) {
        // In the live room the enter-room text is hidden, and the close button dismisses the popup
        // that hosts this panel.
        val tvEnterRoom = findViewById<TextView>(R.id.tv_enter_room)
        tvEnterRoom.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_close_setting).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                window.dismiss()
            }
        })
        //摄像头
        mCamera.visibility = View.INVISIBLE
        // The camera toggle is hidden here, so the on/off state can only come from preview or
        // update(). The lens buttons are drawn from that shared state: the selected side is tinted
        // when the camera is on, and both are dimmed when it is off.
        if (mCameraFlag == 1) {
            if (mFrontCamera == 1) {
                mFront.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_selected))
            } else {
                mBack.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_selected))
            }
        } else {
            mFront.alpha = 0.4f
            mBack.alpha = 0.4f
        }
        // The lens switch matches the preview version, except that it has no surface to mirror.
        // Instead it posts LiveRoomManager's MIRROR value on EventBus for whichever subscriber
        // renders the local video.
        mFront.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                if (mCameraFlag == 1 && mFrontCamera == 0) {
                    mFrontCamera = 1
                    mMirrorFlag = 1
                    mFront.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_selected))
                    mBack.backgroundTintList = null
                    RtcEngine.SDK().MediaService().Device().CloseCamera()
                    RtcEngine.SDK().MediaService().Device().OpenCamera(mFrontCamera)
                    RtcEngine.SDK().MediaService().Device().SetCameraRotation(VideoRotation.kVideoRotation_0)
                    EventBus.getDefault().post(LiveRoomManager.getInstance()?.MIRROR)
                }
            }
        })
        mBack.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                if (mCameraFlag == 1 && mFrontCamera == 1) {
                    mFrontCamera = 0
                    mMirrorFlag = 0
                    mBack.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_selected))
                    mFront.backgroundTintList = null
                    RtcEngine.SDK().MediaService().Device().CloseCamera()
                    RtcEngine.SDK().MediaService().Device().OpenCamera(mFrontCamera)
                    RtcEngine.SDK().MediaService().Device().SetCameraRotation(VideoRotation.kVideoRotation_0)
                    EventBus.getDefault().post(LiveRoomManager.getInstance()?.MIRROR)
                }
            }
        })
        //麦克风
        mVoice.visibility = View.INVISIBLE
        //扬声器
        if (mSoundFlag == 1) {
            // The speaker row is redrawn from the shared mSoundFlag, because the music stream was
            // already muted or unmuted by an earlier toggle.
            mSound.setImageResource(R.drawable.xbklive_ic_btn_on)
            findViewById<ImageView>(R.id.iv_sound_test).setImageResource(R.drawable.ic_sound_selected)
            findViewById<TextView>(R.id.tv_sound_test).alpha = 1f
            findViewById<RelativeLayout>(R.id.btn_test_sound).isClickable = true
        } else {
            mSound.setImageResource(R.drawable.xbklive_ic_btn_off)
            findViewById<ImageView>(R.id.iv_sound_test).setImageResource(R.drawable.ic_sound_unselected)
            findViewById<TextView>(R.id.tv_sound_test).alpha = 0.4f
            findViewById<RelativeLayout>(R.id.btn_test_sound).isClickable = false
        }
        // The speaker toggle works the same way as in preview. It updates the stream first, then
        // the shared flag and the sound-test controls.
        mSound.setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                if (mSoundFlag == 1) {
                    updateSound(audioManager, true)
                    mSoundFlag = 0
                    mSound.setImageResource(R.drawable.xbklive_ic_btn_off)
                    findViewById<ImageView>(R.id.iv_sound_test).setImageResource(R.drawable.ic_sound_unselected)
                    findViewById<TextView>(R.id.tv_sound_test).alpha = 0.4f
                    findViewById<RelativeLayout>(R.id.btn_test_sound).isClickable = false
                } else {
                    updateSound(audioManager, false)
                    mSoundFlag = 1
                    mSound.setImageResource(R.drawable.xbklive_ic_btn_on)
                    findViewById<ImageView>(R.id.iv_sound_test).setImageResource(R.drawable.ic_sound_selected)
                    findViewById<TextView>(R.id.tv_sound_test).alpha = 1f
                    findViewById<RelativeLayout>(R.id.btn_test_sound).isClickable = true
                }
            }
        })
        // The easy-mode state is read from the LiveRoomManager singleton, and !! requires that the
        // singleton exists. The warning text describes what a tap would do: the close reminder
        // while the mode is on, and the open reminder while it is off.
        if (LiveRoomManager.getInstance()!!.isEasyMode) {
            mEasyMode.setImageResource(R.drawable.xbklive_ic_btn_on)
            findViewById<TextView>(R.id.tv_easy_mode_warning)?.setText(R.string.easy_mode_close_remind)
        } else {
            mEasyMode.setImageResource(R.drawable.xbklive_ic_btn_off)
            findViewById<TextView>(R.id.tv_easy_mode_warning)?.setText(R.string.easy_mode_open_remind)
        }
        mEasyMode.setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                // When the manager does not allow control, a tip is shown and the easy-mode state,
                // icon and preference are left unchanged.
                if (!LiveRoomManager.getInstance()!!.canControlEasyMode) {
                    AppTools.tips(AppTools.GetApp().getString(R.string.easy_mode_warn))
                } else {
                    // controlEasyMode is called before the local isEasyMode flag is inverted here.
                    // Each branch then updates the icon and warning, posts an EasyModeEvent
                    // carrying the new value, saves it under "xbk_easy_mode", and logs
                    // FocusmodeOff or FocusmodeOn with the manager's logMap.
                    LiveRoomManager.getInstance()!!.controlEasyMode()
                    if (LiveRoomManager.getInstance()!!.isEasyMode) {
                        LiveRoomManager.getInstance()!!.isEasyMode = false
                        mEasyMode.setImageResource(R.drawable.xbklive_ic_btn_off)
                        findViewById<TextView>(R.id.tv_easy_mode_warning)?.setText(R.string.easy_mode_open_remind)
                        EventBus.getDefault().post(EasyModeEvent(false))
                        PreferenceUtil.putBoolean("xbk_easy_mode", false)
                        YDCommonLogManager.getInstance().logWithActionName(AppTools.GetApp(), "FocusmodeOff", LiveRoomManager.getInstance()!!.logMap)
                    } else {
                        LiveRoomManager.getInstance()!!.isEasyMode = true
                        mEasyMode.setImageResource(R.drawable.xbklive_ic_btn_on)
                        findViewById<TextView>(R.id.tv_easy_mode_warning)?.setText(R.string.easy_mode_close_remind)
                        EventBus.getDefault().post(EasyModeEvent(true))
                        PreferenceUtil.putBoolean("xbk_easy_mode", true)
                        YDCommonLogManager.getInstance().logWithActionName(AppTools.GetApp(), "FocusmodeOn", LiveRoomManager.getInstance()!!.logMap)
                    }
                }
            }
        })
    }

    /**
     * Mutes or unmutes STREAM_MUSIC. On API 23 and above it uses adjustStreamVolume with
     * ADJUST_MUTE or ADJUST_UNMUTE and FLAG_PLAY_SOUND. On older versions it falls back to
     * setStreamMute.
     */
    private fun updateSound(audioManager: AudioManager, isMute: Boolean) {
        if (isMute) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_PLAY_SOUND)
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_PLAY_SOUND)
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
            }
        }
    }

    /**
     * Returns true as soon as any output device is a wired headphone or headset, or a Bluetooth
     * A2DP or SCO device. Below API 23, where getDevices is unavailable, it uses the
     * AudioManager's wired-headset, SCO and A2DP state instead.
     */
    fun checkIsHeadphone(audioManager: AudioManager): Boolean {
        var isHeadphone = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            for (device in devices) {
                if ((device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES)
                    || (device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET)
                    || (device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
                    || (device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)) {
                    isHeadphone = true
                    break
                }
            }
        } else {
            if (audioManager.isWiredHeadsetOn || audioManager.isBluetoothScoOn || audioManager.isBluetoothA2dpOn) {
                isHeadphone = true
            }
        }
        return isHeadphone
    }

    /**
     * Unwraps the chain of ContextWrapper base contexts until it finds an Activity. If the chain
     * ends without one, the final cast throws ClassCastException, so the panel must be inflated
     * from an Activity-backed context.
     */
    val activity: Activity
        get() {
            var context = context
            while (context is ContextWrapper) {
                if (context is Activity) {
                    return context
                }
                context = context.baseContext
            }
            return context as Activity
        }

    /**
     * Redraws only the lens buttons and does not change any shared flag. When camera is 1, both
     * buttons are restored to full opacity and the remembered lens is tinted. Any other value dims
     * both buttons and tints both with btn_unselected.
     */
    fun updateDeviceInfo(camera : Int, voice : Int) {
        if (camera == 1) {
            mFront.alpha = 1f
            mBack.alpha = 1f
            if (mFrontCamera == 1) {
                mFront.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_selected))
            } else {
                mBack.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_selected))
            }
        } else {
            mFront.alpha = 0.4f
            mBack.alpha = 0.4f
            mFront.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_unselected))
            mBack.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.btn_unselected))
        }
    }

    /**
     * These fields are bound once in initView and must not be read before a constructor has run.
     */
    private lateinit var mCamera: ImageView
    private lateinit var mVoice: ImageView
    private lateinit var mSound: ImageView
    private lateinit var mEasyMode: ImageView
    private lateinit var mFront: TextView
    private lateinit var mBack: TextView
    private lateinit var mMicList: Array<TextView>

    /**
     * These fields belong to the class, not to an instance, so the preview panel and the live-room
     * panel share them. The flags use 1 for on and 0 for off. mFrontCamera uses 1 for front and 0
     * for back, and mMirrorFlag follows it.
     */
    companion object {
        var mCameraFlag = 1
        var mVoiceFlag = 1
        var mMirrorFlag = 1
        var mFrontCamera = 1

        var mSoundFlag = 1
        var audioPermission = true
        var cameraPermission = true
        var isAudioMuteAll = false

        // Restores the all-on, front-lens defaults. The permission fields and isAudioMuteAll are
        // not touched.
        fun init() {
            mCameraFlag = 1
            mVoiceFlag = 1
            mMirrorFlag = 1
            mFrontCamera = 1
            mSoundFlag = 1
        }

        // Overwrites only the camera and voice flags and does not redraw any view. A panel that is
        // already showing picks up the new camera state only through updateDeviceInfo or the next
        // setFromLiveRoom call.
        fun update(camera: Int, voice: Int) {
            this.mCameraFlag = camera
            this.mVoiceFlag = voice
        }
    }
}
