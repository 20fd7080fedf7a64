/*
 * Runs the check screen shown before a live class: it asks for camera and microphone permission,
 * shows a camera preview, shows a live microphone level, plays a test sound, and then passes the
 * session data on to XbkLiveRoomActivity. The companion chain goes
 * startLiveSettingPreviewActivity, then getVideoPermission, then getRecordPermission, then
 * enterSetting, and it saves each permission result in the static flags of LiveRoomSettingView.
 * While the screen is open, initSoundRecorder starts a MediaRecorder, and updateMicStatus polls
 * its amplitude every 200 ms through mHandler, which redraws the level bar. Recorder, player,
 * camera and temp file are released by releaseResources, reached from entering the room, from
 * exit, or from onDestroy when neither of the other two has run.
 */
package com.youdao.xbklive.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.youdao.blitz.RtcEngine
import com.youdao.blitz.VideoRotation
import com.youdao.blitz.webrtc.ViERenderer
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.support.permission.PermissionHelper
import com.youdao.support.permission.PermissionRequestListener
import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbkcommon.autosize.XbkLandscapeHeightFullAdapt
import com.youdao.xbkcommon.base.mvp.BaseXbkActivity
import com.youdao.xbkcommon.base.mvp.XbkMvpPresenter
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbkcommon.utils.ComUtils
import com.youdao.xbkcommon.utils.PermissionAdaptUtils
import com.youdao.xbkcommon.utils.Toaster
import com.youdao.xbklive.R
import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbklive.view.device.LiveRoomSettingView
import com.youdao.xbklive.view.dialog.ExitTipDialogFragment
import com.youdao.xbklive.view.toolbar.LiveToolbar
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.xbksdk.sdk.media.MediaEventCenter
import com.youdao.xbksdk.sdk.media.NetworkState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File

import me.jessyan.autosize.AutoSizeCompat

/**
 * Also supplies the autosize design size through XbkLandscapeHeightFullAdapt, and handles its own
 * clicks for the enter-room and sound-test buttons.
 */
class LiveSettingPreviewActivity : BaseXbkActivity<XbkMvpPresenter<*>>(), View.OnClickListener, XbkLandscapeHeightFullAdapt {
    private lateinit var mSettingView: LiveRoomSettingView
    /**
     * Becomes true on the first enter-room tap, so repeated taps cannot start the room twice, and
     * onDestroy skips a second release.
     */
    private var hasEnterRoom: Boolean = false
    /**
     * Created with the activity, then loaded and prepared with the bundled test sound in
     * initMediaPlayer.
     */
    private val mMediaPlayer = MediaPlayer()
    private lateinit var mRecorder: MediaRecorder
    /**
     * Scratch recording in filesDir that only exists to drive the level meter; it is deleted in
     * releaseResources.
     */
    private lateinit var voiceFile: File
    private lateinit var mAudioManager: AudioManager
    private var renderView: SurfaceView? = null

    private var uid: String? = null
    private var sid: String? = null
    private var liveId: Long? = null
    private var maxStu: Int? = null
    private var startTime: Long? = null
    private var endTime: Long? = null
    private var highDefinition: Boolean = false
    private var targetVideoWidth: Int? = null
    private var targetVideoHeight: Int? = null
    private var toolbarTitle: String? = null
    private var networkDispose: Disposable? = null
    private var nickName: String = ""

    //是否退出当前页面
    private var isExit: Boolean = false

    companion object {
        fun startLiveSettingPreviewActivity(context: Context?, liveId: Long?, title: String?, currentStudent: Int?, startTime: Long?, endTime: Long?, nickName: String?) {
            // Camera permission is checked first and microphone permission second; the screen
            // opens at the end whatever the user decides.
            getVideoPermission(context, liveId, title, currentStudent, startTime, endTime, nickName)
        }

        private fun getVideoPermission(context: Context?, liveId: Long?, title: String?, currentStudent: Int?, startTime: Long?, endTime: Long?, nickName: String?) {
            if (!PermissionHelper.hasCameraPermissions(context)) {
                PermissionHelper.requestCameraPermission(context, object : PermissionRequestListener {
                    override fun onGranted(activity: Activity, accessibility: Int) {
                        // The flag is 1 only on a grant. Both asked and denied store -1, and the
                        // chain goes on either way.
                        LiveRoomSettingView.mCameraFlag = 1
                        getRecordPermission(context, liveId, title, currentStudent, startTime, endTime, nickName)
                    }

                    override fun onAsked(activity: Activity, accessibility: Int) {
                        LiveRoomSettingView.mCameraFlag = -1
                        getRecordPermission(context, liveId, title, currentStudent, startTime, endTime, nickName)
                    }

                    override fun onDenied(activity: Activity, accessibility: Int) {
                        LiveRoomSettingView.mCameraFlag = -1
                        getRecordPermission(context, liveId, title, currentStudent, startTime, endTime, nickName)
                        Toaster.toast(context, "This feature requires the camera permission to be enabled")
                    }
                })
            } else {
                LiveRoomSettingView.mCameraFlag = 1
                getRecordPermission(context, liveId, title, currentStudent, startTime, endTime, nickName)
            }
        }

        fun getRecordPermission(context: Context?, liveId: Long?, title: String?, currentStudent: Int?, startTime: Long?, endTime: Long?, nickName: String?) {
            val adaptUtils = PermissionAdaptUtils(context)
            // If audio is already allowed, the prompt is skipped and the flag is set straight to
            // 1.
            if (adaptUtils.checkAudioPermission()) {
                LiveRoomSettingView.mVoiceFlag = 1
                enterSetting(context, liveId, title, currentStudent, startTime, endTime, nickName)
            } else {
                PermissionHelper.requestRecordPermission(context, object : PermissionRequestListener {
                    override fun onGranted(activity: Activity, accessibility: Int) {
                        LiveRoomSettingView.mVoiceFlag = 1
                        //权限赋予
                        enterSetting(context, liveId, title, currentStudent, startTime, endTime, nickName)
                    }

                    override fun onAsked(activity: Activity, accessibility: Int) {
                        LiveRoomSettingView.mVoiceFlag = -1
                        enterSetting(context, liveId, title, currentStudent, startTime, endTime, nickName)
                    }

                    override fun onDenied(activity: Activity, accessibility: Int) {
                        LiveRoomSettingView.mVoiceFlag = -1
                        enterSetting(context, liveId, title, currentStudent, startTime, endTime, nickName)
                        Toaster.toast(context, "This function requires the microphone permission to be enabled")
                    }
                })
            }
        }

        private fun enterSetting(context: Context?, liveId: Long?, title: String?, currentStudent: Int?, startTime: Long?, endTime: Long?, nickName: String?) {
            // AppTools is set up before the Intent is built, so the new activity can find it
            // ready.
            AppTools.Init("wytools.xbk")
            val intent = Intent(context, LiveSettingPreviewActivity::class.java)
            intent.putExtra("liveId", liveId)
            intent.putExtra("title", title)
            intent.putExtra("currentStudent", currentStudent)
            intent.putExtra("startTime", startTime)
            intent.putExtra("endTime", endTime)
            intent.putExtra("nickName", nickName)
            context?.startActivity(intent)
        }
    }

    override fun getSizeInDp(): Float {
        // Design size is 750 by 1334 and is scaled by height, because isBaseOnWidth returns false.
        return 750F
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun getShortEdge(): Float {
        return 750F
    }

    override fun getLongEdge(): Float {
        return 1334F
    }


    override fun getLayoutId() = R.layout.activity_live_setting_preview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs readIntent and initView to have run already: sid and uid come from readIntent, and
        // mSettingView and mAudioManager are lateinit fields set in initView.
        LiveRoomManager.getInstance()!!.initData(sid, uid, endTime, targetVideoWidth, targetVideoHeight)
        LiveRoomManager.getInstance()!!.join(AppTools.GetApp(), sid, uid)
        // Must come before setFromPreview, because that call is given the renderView created here.
        startCameraAndRenderVideo()
        mSettingView.setFromPreview(renderView, mAudioManager)
    }

    override fun readIntent() {
        super.readIntent()

        if (intent != null) {
            val staticUserInfo = YDAccountInfoManager.getInstance()
            uid = staticUserInfo.userId
            // getLongExtra falls back to 0, so liveId and the two times are never null after this
            // point; that makes the startTime!! in onClick hold.
            liveId = intent.getLongExtra("liveId", 0)
            startTime = intent.getLongExtra("startTime", 0)
            endTime = intent.getLongExtra("endTime", 0)
            toolbarTitle = intent.getStringExtra("title")
            maxStu = intent.getIntExtra("currentStudent", 0)
            nickName += intent.getStringExtra("nickName")
            // The room id is XbkStatic.PREFIX followed by the number, so liveId 42 gives PREFIX +
            // "42".
            sid = XbkStatic.PREFIX + liveId;

        }

    }

    override fun initView() {
        super.initView()

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        overridePendingTransition(0, 0)
        ComUtils.transparencyBar(this)
        ComUtils.statusBarLightMode(this, 3)
        val toolBar = findViewById<LiveToolbar>(R.id.toolbar)
        toolBar.findViewById<ImageView>(R.id.btn_setting).visibility = View.GONE

        // Set before the helpers below run, because the handler's headphone check reads it.
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        initMediaPlayer()
        // Briefly holds the microphone and then releases it before initSoundRecorder opens it for
        // metering. Its Boolean result is only used for logging.
        validateMicAvailability()
        mSettingView = findViewById(R.id.live_room_setting_view)

        initSoundRecorder()
        findViewById<LiveToolbar>(R.id.toolbar).setAppVersion()
        findViewById<LiveToolbar>(R.id.toolbar).setTitle(toolbarTitle)
    }

    private fun startCameraAndRenderVideo() {
        // Which camera opens and whether it is mirrored both come from LiveRoomSettingView's
        // static flags, so the preview matches the last settings used.
        RtcEngine.SDK().MediaService().Device().OpenCamera(LiveRoomSettingView.mFrontCamera)
        RtcEngine.SDK().MediaService().Device().SetCameraRotation(VideoRotation.kVideoRotation_0)
        renderView = ViERenderer.CreateRemoteRenderer(this, Color.BLACK)
        renderView?.setZOrderMediaOverlay(false)
        // Crop style fills the container and cuts off overflow instead of letterboxing.
        ViERenderer.setRenderStyle(renderView, ViERenderer.RenderStyle.CropStyle)

        RtcEngine.SDK().MediaService().Device().StartPreview(renderView)
        findViewById<FrameLayout>(R.id.fl_camera_preview_container)?.addView(renderView)
        // Mirroring is on only when mMirrorFlag equals 1.
        ViERenderer.setRenderMirror(renderView, LiveRoomSettingView.mMirrorFlag == 1)
    }

    override fun setListeners() {
        super.setListeners()

        findViewById<TextView>(R.id.tv_enter_room).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.btn_test_sound).setOnClickListener(this)

        findViewById<LiveToolbar>(R.id.toolbar).setOnBackListener { onBackPressed() }

    }

    override fun createPresenter(): Nothing? = null


    private fun initSoundRecorder() {
        try {
            mRecorder = MediaRecorder()
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            // The same path is used on every restart, so a re-initialised recorder writes over the
            // old file.
            val testVoicePath = this.filesDir.absolutePath + File.separator + "testMicro.3gp"
            voiceFile = File(testVoicePath)
            mRecorder.setOutputFile(voiceFile.absolutePath)
            mRecorder.prepare()
            mRecorder.start()
            // Starts the polling loop right away. Any failure in the setup above is only logged,
            // and the meter then stays idle.
            updateMicStatus()
        } catch (e: Exception) {
            Log.e("LiveSettingPreview", e.toString())
        }

    }

    private fun observeNetwork() {
        val instance = MediaEventCenter.Instance()
        // Toolbar updates are moved to the main thread. The Disposable is kept so releaseResources
        // can cancel it.
        networkDispose = instance.networkState.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<NetworkState> {
            findViewById<LiveToolbar>(R.id.toolbar).setNetworkState(it)
        })
    }

    /**
     * Each run calls updateMicStatus, which posts this runnable again, giving a loop that ends
     * when the activity is finishing or its callbacks are removed.
     */
    private val mUpdateMicStatusTimer = object : Runnable {
        override fun run() {
            if (!isFinishing) {
                updateMicStatus()
            }
        }
    }

    private fun updateMicStatus() {
        if (!isFinishing) {
            try {
                // Integer division by 600 sets a noise floor: any amplitude below 1200 gives a
                // ratio of 0 or 1 and therefore 0 dB.
                val ratio = mRecorder.maxAmplitude / 600

                var db = 0
                if (ratio > 1)
                    // For example, an amplitude of 6000 gives a ratio of 10 and 20·log10(10) = 20.
                    db = (20 * Math.log10(ratio.toDouble())).toInt()

                if (!isFinishing) {
                    mHandler.postDelayed(mUpdateMicStatusTimer, 200)
                    // The level travels as the message's what field, halved, so 20 dB arrives as
                    // 10.
                    mHandler.sendEmptyMessage(db / 2)
                }
            } catch (e: IllegalStateException) {
                // maxAmplitude throws IllegalStateException when the recorder is not recording. A
                // new recorder is then built, and it restarts the loop.
                initSoundRecorder()
            }
        }
    }

    private fun initMediaPlayer() {
        // openFd only works for assets stored uncompressed, because it needs a file descriptor
        // plus an offset and a length.
        val file = assets.openFd("panda_sound.mp3")
        mMediaPlayer.setDataSource(file.fileDescriptor, file.startOffset, file.length)
        mMediaPlayer.prepare()
    }

    @SuppressLint("SetTextI18n")
    private val mHandler = Handler(Handler.Callback {
        // Clamped at 13: the loudest possible amplitude, 32767, gives a ratio of 54, then 34 dB,
        // then 17, which is cut down to 13.
        var decibel = it.what
        if (decibel > 13)
            decibel = 13
        mSettingView.refreshDecibel(decibel)

        // Checked on every tick, so the output labels follow headphones being plugged in or pulled
        // out while the screen is open.
        if (mSettingView.checkIsHeadphone(mAudioManager)) {
            findViewById<TextView>(R.id.output_type).setText(R.string.sound_set_headset)
            findViewById<TextView>(R.id.tv_sound_test).setText(R.string.sound_set_test_headset)
        } else {
            findViewById<TextView>(R.id.output_type).setText(R.string.sound_set_speaker)
            findViewById<TextView>(R.id.tv_sound_test).setText(R.string.sound_set_test_speaker)
        }
        return@Callback true
    })

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_enter_room -> {

                if (!hasEnterRoom) {
                    hasEnterRoom = true
                    val intent = Intent(this, XbkLiveRoomActivity::class.java)
                    intent.putExtra("uid", uid)
                    intent.putExtra("sid", sid)
                    intent.putExtra("start_time", startTime!!)
                    intent.putExtra("end_time", endTime)
                    intent.putExtra("title", toolbarTitle)
                    intent.putExtra("max_student", maxStu)
                    intent.putExtra("nickName", nickName)
                    intent.putExtra("voiceFlag", LiveRoomSettingView.mVoiceFlag)
                    intent.putExtra("cameraFlag", LiveRoomSettingView.mCameraFlag)
                    startActivity(intent)
                    // The camera is closed and resources released here, so onDestroy's cleanup is
                    // skipped because hasEnterRoom is now true.
                    RtcEngine.SDK().MediaService().Device().CloseCamera()

                    finish()

                    releaseResources()
                }
            }
            R.id.btn_test_sound -> {
                if (mMediaPlayer.isPlaying) {
                    // A playing clip is reset and prepared again, so each tap starts the sound
                    // from the beginning.
                    mMediaPlayer.reset()
                    initMediaPlayer()
                }
                mMediaPlayer.start()
            }
        }
    }

    //统一管理两种释放资源
    private fun releaseResources() {
        // Everything runs in one try block. If an early step throws, for example stopping a
        // recorder that never started, the later steps such as deleting the file are skipped.
        try {
            mMediaPlayer.stop()
            mMediaPlayer.release()
            mRecorder.stop()
            mRecorder.release()
            networkDispose?.dispose()
            if (voiceFile.exists()) {
                voiceFile.delete()
            }
        } catch (e: Exception) {
            Log.e("LiveSettingPreview", e.toString())
        }

    }


    private fun tryExit() {
        //显示结束前的提醒弹窗
        ExitTipDialogFragment.newInstance("Haven't confirmed that you want to leave the class yet?",
                "keep studing",
                "quit temporarily").show(supportFragmentManager, "exit")
    }

    private fun validateMicAvailability(): Boolean {
        var available = true
        // Probes at 44100 Hz mono with a 44100-byte buffer.
        val _instance = AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100)
        try {
            // A new instance should be stopped. Any other state, or failing to reach the recording
            // state after start, marks the mic as unavailable.
            if (_instance.recordingState != AudioRecord.RECORDSTATE_STOPPED) {
                available = false
            }
            _instance.startRecording()
            if (_instance.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                _instance.stop()
                available = false
            }
            _instance.stop()
        } catch (exception: Exception) {
            Log.e("yuan", exception.toString())
        } finally {
            // Released in every case, so the probe never keeps hold of the microphone.
            _instance.release()
        }
        // An exception in the probe leaves available as it was, so only the two state checks can
        // lead to this log event.
        if (!available && !isDestroyed) {
            YDCommonLogManager.getInstance().logWithActionName(this, "LiveMicrophoneUnavailable", LiveRoomManager.getInstance()!!.logMap)
        }
        return available
    }

    override fun onBackPressed() {
        // Cleanup runs before super.onBackPressed finishes the activity. isExit then keeps
        // onDestroy from releasing a second time.
        exit()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Stops the 200 ms polling loop and any level messages still queued, so nothing touches
        // views after destroy.
        mHandler.removeCallbacksAndMessages(null)
        if (!hasEnterRoom && !isExit) {
            RtcEngine.SDK().MediaService().Device().CloseCamera()
            releaseResources()
        }
        super.onDestroy()
    }

    private fun exit() {
        //直接退出页面时, 直接退出教室
        isExit = true
        // Autosize scaling is turned off before leaving, and getResources keeps turning it off
        // from now on.
        AutoSizeCompat.cancelAdapt(super.getResources())
        RtcEngine.SDK().MediaService().Device().CloseCamera()
        // Leaving from here quits the class session through the SDK as well as this screen; the
        // enter-room path does not do this.
        XBKSodaSDK.getInstance().exit()
        releaseResources()
    }

    override fun getResources(): Resources {
        AppTools.Init("wytools.xbk")
        try {
            // Once exit has run, every resource lookup cancels autosize again.
            if (isExit) {
                AutoSizeCompat.cancelAdapt(super.getResources())
            }
        } catch (e: Exception) {
            Log.e("LiveSettingPreview", e.toString())
        }

        return super.getResources()
    }
}
