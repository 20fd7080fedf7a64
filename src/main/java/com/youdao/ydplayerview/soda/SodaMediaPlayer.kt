/*
 * Adapts a live media channel to the ijk AbstractMediaPlayer interface: the remote anchor's video
 * renders into a SurfaceView placed in the given container, and the local camera and microphone
 * can optionally be published with beauty filtering applied. Construction picks a looper for
 * EventHandler, sets the audio mode, creates the renderer view and initializes the channel. When a
 * video stream is added, the channel callback records the remote user and starts rendering. The
 * first image then pauses the stream and posts MEDIA_PREPARED, so notifyOnPrepared runs on the
 * handler's looper, and start() resumes playback. Each of the four private play-state methods
 * updates mCurrentState when the channel exists and reapplies muting, while render settings such
 * as clarity live in a companion map shared by every instance.
 */
package com.youdao.ydplayerview.soda

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout

import com.netease.avsdk.MediaBeautyClient
import com.netease.avsdk.util.FileUtils
import com.youdao.blitz.AudioSource
import com.youdao.blitz.MediaChannel
import com.youdao.blitz.MediaChannelListener
import com.youdao.blitz.MediaDevice
import com.youdao.blitz.RtcEngine
import com.youdao.blitz.Settings
import com.youdao.blitz.StreamType
import com.youdao.blitz.StringVector
import com.youdao.blitz.VideoEvent
import com.youdao.blitz.VideoFrame
import com.youdao.blitz.VideoFrameProcessor
import com.youdao.blitz.VideoSource
import com.youdao.blitz.webrtc.ViERenderer

import java.io.FileDescriptor
import java.lang.ref.WeakReference

import tv.danmaku.ijk.media.player.AbstractMediaPlayer
import tv.danmaku.ijk.media.player.MediaInfo
import tv.danmaku.ijk.media.player.misc.ITrackInfo

/**
 * mAuth selects the render style (0 gives FillStyle, anything else CropStyle), and only the value
 * 1 makes release() tear down the beauty client; background is passed unchanged to the renderer
 * factory.
 */
@SuppressLint("HandlerLeak")
class SodaMediaPlayer(
        private val mContext: Context,
        private val mContainer: ViewGroup,
        var mSodaListener: SodaListener?,
        var background: Int = -0x1,
        private var mAuth: Int
) : AbstractMediaPlayer() {
    /**
     * Camera frame hook installed by startLivePreview: it draws the frame through the beauty
     * client, then packs Y, U and V contiguously and hands the packed copy back through CloneData.
     */
    private val processor = object : VideoFrameProcessor {
        override fun OnVideoFrame(frame: VideoFrame) {
            // Frames are dropped while no renderer view exists, which can only happen if
            // CreateRemoteRenderer returned null.
            if (null == mSurfaceView) {
                return
            }
            val dataY = frame.dataY
            val dataU = frame.dataU
            val dataV = frame.dataV
            beautyClient?.enterGL(frame.width, frame.height)
            // Mirroring is recomputed on every frame, so a switchPublishIsFlip or switchCamera
            // call takes effect on the next frame; the back camera is never mirrored.
            mirror = if (mCameraFace == FACE_FRONT) isFlip else false
            beautyClient?.renderYUV(dataY, dataU, dataV, frame.strideY, frame.strideU, frame.strideV,
                    frame.width, frame.height, mirror)
            // Example: planes of 307200, 76800 and 76800 bytes give a 460800-byte buffer with U at
            // offset 307200 and V at offset 384000.
            val clone = ByteArray(dataY.size + dataU.size + dataV.size)
            //填充clone
            System.arraycopy(dataY, 0, clone, 0, dataY.size)
            System.arraycopy(dataU, 0, clone, dataY.size, dataU.size)
            System.arraycopy(dataV, 0, clone, dataY.size + dataU.size, dataV.size)
            frame.CloneData(clone)
        }
    }


    /**
     * Copies the shared companion map into a fresh Settings, so a clarity chosen with setClarity
     * before a stream arrives is applied by StartRenderWithSetting.
     */
    private fun mapToSettings(): Settings {
        val settings = Settings()
        for (key in mSettings.keys) {
            settings.add(key, mSettings[key])
        }
        return settings
    }

    fun setOnSodaListener(listener: SodaListener) {
        this.mSodaListener = listener
    }

    /**
     * These properties must stay declared above the init block, because Kotlin runs initializers
     * in textual order; moved below it, they would reset mSurfaceView and mEventHandler after init
     * had set them.
     */
    private val channelListener: MediaChannelListener
    private var beautyClient: MediaBeautyClient? = null
    private var mUser: String? = null
    private var isMute = false
    private var mediaChannel: MediaChannel? = null
    private var mediaDevice: MediaDevice? = null
    /**
     * Set on each video stream add and cleared by the first image, so MEDIA_PREPARED is posted
     * once per added stream.
     */
    private var mNeedNotifyPrepared = false

    var isPublishing: Boolean = false //正在推流？
    var isDisconnectedImage: Boolean = false //与媒体源断连？

    /**
     * Only STATE_IDLE, STATE_PLAYING and STATE_PAUSED are assigned in this class.
     */
    private var mCurrentState = STATE_IDLE
    private var mIsLive: Boolean = true
    /**
     * Remote user of the last added video stream; until it is set, start, stop, pause, setVolume,
     * setMute and switchClarity do nothing to the channel. OnStreamRemove does not clear it.
     */
    private var mStreamUser: String? = null
    private var mCameraFace = FACE_FRONT //当前摄像头朝向
    private var isFlip = true //推流位置是否反转
    private var mEventHandler: EventHandler? = null
    private var mirror: Boolean = false
    private var mSurfaceView: SurfaceView? = null


    /**
     * Channel callbacks; every UI change is posted through mEventHandler so that listener calls
     * run on its looper rather than on the callback thread.
     */
    inner class MediaChannelCallback : MediaChannelListener() {

        override fun OnStreamAdd(remoteUser: String, type: StreamType, streamId: Int, subStreams: StringVector) {
            Log.d(TAG, "OnStreamAdd")
            if (type == StreamType.VideoStream) {
            // 记录当前房间内的存在的主播昵称
                mStreamUser = remoteUser
                // 设置启动流程
                mNeedNotifyPrepared = true
                // Render into the existing view with the current shared settings, replacing any
                // previous render target.
                mediaChannel?.StartRenderWithSetting(remoteUser, mSurfaceView, mapToSettings())
                // 将视频流改变状态回调给 listener
                mSodaListener?.onStreamAdd(subStreams)
                // 对远端消息进行静音处理
                setMute(isMute)
            }
            // 开始播放
            mediaChannel?.StartPlayout(remoteUser)
        }

        override fun OnStreamRemove(user: String, type: StreamType, streamId: Int) {
            Log.d(TAG, "OnStreamRemove")
            if (type == StreamType.VideoStream) {
                // Show loading with background before stopping, so the view is covered while the
                // render is torn down; stopPlayVideo also sets the state to idle and mutes the
                // remote audio.
                mEventHandler?.run {
                    val msg = obtainMessage()
                    msg?.run {
                        what = MEDIA_SHOW_LOADING_AND_BACKGROUND
                    }
                    sendMessage(msg)
                }
                mSodaListener?.onStreamRemove()
                stopPlayVideo()
            }
        }

        override fun OnVideoEvent(remoteUser: String, type: VideoEvent?) {
            super.OnVideoEvent(remoteUser, type)
            // On the first image of a new stream the video is paused right away and MEDIA_PREPARED
            // is posted before MEDIA_HIDE_LOADING; both go to the same handler, so the prepared
            // callback runs first and playback waits for start().
            if (type == VideoEvent.FirstImage) {
                isDisconnectedImage = false
                if (mNeedNotifyPrepared) {
                    mNeedNotifyPrepared = false
                    pausePlayVideo()
                    mEventHandler?.run {
                        val msg = obtainMessage()
                        msg?.run {
                            what = MEDIA_PREPARED
                        }
                        sendMessage(msg)
                    }
                }
                mEventHandler?.run {
                    val msg = obtainMessage()
                    msg?.run {
                        what = MEDIA_HIDE_LOADING
                    }
                    sendMessage(msg)
                }
            } else if (type == VideoEvent.NoImage) {
                mEventHandler?.run {
                    val msg = obtainMessage()
                    msg?.run {
                        what = MEDIA_SHOW_LOADING
                    }
                    sendMessage(msg)
                }
            } else if (type == VideoEvent.RecoverImage) {
                isDisconnectedImage = false
                mEventHandler?.run {
                    val msg = obtainMessage()
                    msg?.run {
                        what = MEDIA_HIDE_LOADING
                    }
                    sendMessage(msg)
                }
            } else if (type == VideoEvent.DisconnectedImage) {
                // A disconnect only sets the flag; no loading message is posted until NoImage
                // arrives.
                isDisconnectedImage = true
                Log.e(TAG, "VideoEvent.DisconnectedImage")
            }
        }
    }

    /**
     * Holds the player weakly so that queued messages do not keep it alive; messages that arrive
     * after the player is collected are ignored.
     */
    private class EventHandler(mp: SodaMediaPlayer, looper: Looper) : Handler(looper) {

        private val mWeakPlayer = WeakReference(mp)

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val player = mWeakPlayer.get()
            if (msg?.what == MEDIA_PREPARED) {
                player?.notifyOnPrepared()
            } else if (msg?.what == MEDIA_HIDE_LOADING) {
                player?.showLoadingView(false, false)
            } else if (msg?.what == MEDIA_SHOW_LOADING) {
                player?.showLoadingView(true, false)
            } else if (msg?.what == MEDIA_SHOW_LOADING_AND_BACKGROUND) {
                player?.showLoadingView(true, true)
            }
        }
    }

    init {
        // Prefer the constructing thread's looper and fall back to the main looper, so a player
        // built on a worker thread without a looper still gets a handler.
        var looper: Looper? = Looper.myLooper()
        if (null != looper) {
            mEventHandler = EventHandler(this, looper)
        } else {
            looper = Looper.getMainLooper()
            if (null != looper) {
                mEventHandler = EventHandler(this, looper)
            }
        }

        //获取音频管理类
        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (mIsLive) {
            //直播
            (mContext as Activity).volumeControlStream = AudioManager.STREAM_MUSIC
            audioManager?.mode = AudioManager.MODE_NORMAL
        } else {
            //连麦
            (mContext as Activity).volumeControlStream = AudioManager.STREAM_VOICE_CALL
            audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
        }

        //初始化surface
        initSurfaceView()
        //初始化channel
        channelListener = MediaChannelCallback()
        // Must run after channelListener is assigned, because Initialize receives it.
        initChannel()
        //默认镜像
        mirror = true
    }


    //渲染画面
    private fun initSurfaceView() {
        // The container is emptied, so this renderer is its only child.
        mSurfaceView = ViERenderer.CreateRemoteRenderer(mContext, background)
        if (this.mAuth == 0) {
            ViERenderer.setRenderStyle(mSurfaceView, ViERenderer.RenderStyle.FillStyle)
        } else {
            ViERenderer.setRenderStyle(mSurfaceView, ViERenderer.RenderStyle.CropStyle)
        }
        mSurfaceView?.let {
            it.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            )
            mContainer.removeAllViews()
            mContainer.addView(it)
        }
    }

    //美颜
    private fun initBeauty() {
        // Created at most once per player; the "beauty" asset files are copied before the engine
        // is created.
        if (null == beautyClient) {
            //初始化美颜功能
            beautyClient = MediaBeautyClient()
            //复制资源文件
            FileUtils.copyAllFiles(mContext, "beauty")
            //创建/打开美颜引擎
            beautyClient?.createEngine(mContext)
            //初始化美颜参数
            beautyClient?.initBeauty()
        }
    }

    //多媒体通道
    private fun initChannel() {
        // Initialize returns 0 on success. Only a listener passed to the constructor receives
        // onMediaChannelInitComplete, because this runs during construction.
        mediaChannel = RtcEngine.SDK().MediaService().LiveChannel()
        val settings = Settings()
        val ret = mediaChannel?.Initialize(settings, channelListener)
        if (ret == 0) {
            Log.d(TAG, "channel初始化成功")
            //channel初始化成功
            mSodaListener?.onMediaChannelInitComplete()
        } else {
            Log.d(TAG, "channel初始化失败")
        }
    }

    //播放设备并预览
    fun startLivePreview() {
        // Does nothing without a channel. The device is created once and then reused; the camera
        // for the current face previews into the same view used for remote rendering.
        if (mediaChannel != null) {
            initBeauty()
            if (mediaDevice == null) {
                mediaDevice = RtcEngine.SDK().MediaService().Device()
            }
            mediaDevice?.OpenCamera(mCameraFace)
            mediaDevice?.StartPreview(mSurfaceView)
            mediaDevice?.SetCameraVideoProcessor(processor)
        }
    }

    //关闭相机
    fun closeCamera() {
        if (mediaDevice != null) {
            mediaDevice?.CloseCamera()
        }
    }

    /**
     * 切换前置还是后置
     */
    fun switchCamera() {
        // If no device exists, no camera is opened, but mCameraFace still toggles, so the next
        // startLivePreview opens the other face.
        if (mediaDevice != null) {
            mediaDevice?.CloseCamera()
        }
        if (mCameraFace == FACE_FRONT) {
            mediaDevice?.OpenCamera(FACE_BACK)
            mCameraFace = FACE_BACK
        } else {
            mediaDevice?.OpenCamera(FACE_FRONT)
            mCameraFace = FACE_FRONT
        }
    }

    /**
     * Read only by the frame processor, and only while the front camera is active.
     */
    fun switchPublishIsFlip() {
        this.isFlip = !isFlip
    }


    //开始发布音视频
    fun publishVideoAndAudio() {
        // isPublishing is set only when a channel exists.
        if (mediaChannel != null) {
            isPublishing = true
            mediaChannel?.PublishAudio(AudioSource.MicrophoneSource)
            mediaChannel?.PublishVideo(VideoSource.CameraSource)
        }
    }

    //停止发布音视频
    fun unPublishVideoAndAudio() {
        if (mediaChannel != null) {
            isPublishing = false
            mediaChannel?.UnPublishAudio()
            mediaChannel?.UnPublishVideo()
        }
    }

    //设置美颜参数
    fun setBeauty(index: Int, value: Float) {
        // Has no effect until initBeauty has created the client; getBeauty returns null in that
        // case.
        beautyClient?.setBeauty(index, value)
    }

    //获取美颜参数
    fun getBeauty(index: Int): Float? {
        return beautyClient?.getBeautyValue(index)
    }


    private fun startPlayVideo() {
        Log.d(TAG, "startPlayVideo")
        if (mediaChannel != null) {
            // Falls back to -1 when the channel disappears between the check and the call; the
            // result is only logged.
            val result: Int = mediaChannel?.StartRender(mStreamUser, mSurfaceView) ?: -1
            Log.d(TAG, "start render  = $result")
            mCurrentState = STATE_PLAYING
        }
        setMute(isMute)
    }

    private fun resumePlayVideo() {
        Log.d(TAG, "resumePlayVideo")
        if (mediaChannel != null) {
            // Passing false to PauseUser resumes the paused user.
            mediaChannel?.PauseUser(mStreamUser, false)
            mCurrentState = STATE_PLAYING
        }
        setMute(isMute)
    }

    private fun stopPlayVideo() {
        Log.d(TAG, "stopPlayVideo")
        if (mediaChannel != null) {
            // Stopping and pausing always mute the remote audio; only start and resume restore the
            // isMute preference.
            mediaChannel?.StopRender(mStreamUser)
            mCurrentState = STATE_IDLE
        }
        setMute(true)
    }

    private fun pausePlayVideo() {
        Log.d(TAG, "pausePlayVideo")
        if (mediaChannel != null) {
            mediaChannel?.PauseUser(mStreamUser, true)
            mCurrentState = STATE_PAUSED
        }
        setMute(true)
    }

    /**
     * Requires both the view and a known stream user; it hides loading directly through the
     * listener rather than through the handler.
     */
    @Throws(IllegalStateException::class)
    override fun start() {
        if (mSurfaceView == null || mStreamUser == null) {
            return
        }
        resumePlayVideo()
        mSodaListener?.showLoadingView(false, false)
    }

    @Throws(IllegalStateException::class)
    override fun stop() {
        if (mStreamUser == null) {
            return
        }
        stopPlayVideo()
    }

    @Throws(IllegalStateException::class)
    override fun pause() {
        if (mStreamUser == null) {
            return
        }
        pausePlayVideo()
    }

    /**
     * The source always comes from the channel, so surface, data-source and prepare calls are
     * accepted and ignored.
     */
    override fun setDisplay(holder: SurfaceHolder?) {
    }

    override fun setDataSource(dataSource: String?) {
    }

    override fun setDataSource(fd: FileDescriptor?) {
    }

    override fun setDataSource(context: Context?, uri: Uri?) {
    }

    override fun setDataSource(context: Context?, uri: Uri?, headers: Map<String, String>?) {
    }

    override fun getDataSource(): String {
        return ""
    }


    override fun prepareAsync() {
    }

    /**
     * Whether the music or video is playing
     *
     * @return True if currently playing Music or Video, False otherwise.
     */
    override fun isPlaying(): Boolean {
        // Reflects only this class's own state transitions, not whether frames are actually
        // arriving.
        return mCurrentState == STATE_PLAYING
    }

    /**
     * Whether playback can be started from the current state
     *
     * @return True if idle, prepared or paused, False otherwise.
     */
    override fun isPlayable(): Boolean {
        // STATE_PREPARED is never assigned here, so in practice this is true only while idle or
        // paused.
        return mCurrentState == STATE_IDLE || mCurrentState == STATE_PREPARED || mCurrentState == STATE_PAUSED
    }

    /**
     * Terminates the channel and the media engine
     */
    override fun release() {
        // Teardown order: terminate the channel, release the beauty client when mAuth is 1, leave
        // the session, terminate the shared engine, then remove the views from the container.
        if (mediaChannel != null) {
            //停止音视频通道
            mediaChannel?.Terminate()
            Log.d(TAG, "channel已终止")
        }
        if(mAuth==1){
            beautyClient?.leaveGL()
            beautyClient?.unInitEngine()
            beautyClient?.onDestroy()
        }

        //退出session
        RtcEngine.SDK().MediaService().LeaveSession()
        Log.d(TAG, "已离开直播间session")
        //终止引擎
        RtcEngine.SDK().MediaService().Terminate()
        Log.d(TAG, "已终止MediaEngine")
        mContainer.removeAllViews()
    }


    override fun seekTo(msec: Long) {

    }

    override fun setWakeMode(context: Context?, mode: Int) {

    }

    override fun setScreenOnWhilePlaying(screenOn: Boolean) {

    }

    /**
     * No selectable tracks are exposed for a live stream.
     */
    override fun getTrackInfo(): Array<ITrackInfo?> {
        return arrayOfNulls(0)
    }

    override fun setLooping(looping: Boolean) {

    }

    /**
     * A live stream has no duration or position, so both report 0.
     */
    override fun getDuration(): Long {
        return 0
    }

    override fun getCurrentPosition(): Long {
        return 0
    }

    override fun setSurface(surface: Surface?) {

    }

    override fun setAudioStreamType(stream_type: Int) {

    }

    /**
     * Both channels below 1e-6 in magnitude count as muted: (0, 0) pauses the stream, while (0,
     * 0.5) resumes it. isMute is kept so that later resumes reapply it.
     */
    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        //判断声音是否开启
        isMute = (Math.abs(leftVolume) < 0.000001 && Math.abs(rightVolume) < 0.000001)
        if (!isMute) {
            if (mStreamUser != null) {
                resumePlayVideo()
            }
        } else {
            if (mStreamUser != null) {
                pausePlayVideo()
            }
        }
    }

    override fun getAudioSessionId(): Int {
        return 0
    }

    override fun getMediaInfo(): MediaInfo? {
        return MediaInfo()
    }

    override fun getVideoWidth(): Int {
        // Reports the renderer view's layout size, not the decoded video dimensions; both are 0
        // before layout.
        return if (mSurfaceView != null) {
            mSurfaceView!!.width
        } else 0
    }

    override fun getVideoHeight(): Int {
        return if (mSurfaceView != null) {
            mSurfaceView!!.height
        } else 0
    }

    override fun getVideoSarNum(): Int {
        return 0
    }

    override fun getVideoSarDen(): Int {
        return 0
    }

    /**
     * Called by EventHandler on its looper.
     */
    private fun showLoadingView(showLoadingView: Boolean, showBackground: Boolean) {
        mSodaListener?.showLoadingView(showLoadingView, showBackground)
    }

    override fun reset() {

    }


    /**
     * Returns the renderer's last image, which may be null if nothing has rendered yet.
     */
    fun getBitmap(): Bitmap? {
        val bitmap: Bitmap? = ViERenderer.getLastImage(mSurfaceView)
        if (bitmap != null) {
            Log.d(TAG, "Bitmap不为空")
        } else {
            Log.e(TAG, "Bitmap为空")
        }
        return bitmap
    }


    override fun setLogEnabled(enable: Boolean) {

    }

    override fun isLooping(): Boolean {
        return false
    }

    /**
     * Completion is signalled only when notifyOnError returns true.
     */
    fun notifyError(type: Int, extra: Int) {
        if (notifyOnError(type, extra)) {
            notifyOnCompletion()
        }
    }

    /**
     * 对音频进行静音处理
     * 当播放器切换到后台或切换到前台，都调用该方法对音频进行mute和unmute
     *
     * @param onBackground 是否将播放器置于后台模式
     */
    fun enterBackground(onBackground: Boolean) {
        // Only the renderer is told about the background state; audio is set from the stored
        // isMute, not from onBackground.
        ViERenderer.isInBackgroud(mSurfaceView, onBackground)
        setMute(isMute)

    }

    /**
     * Before a stream user is known, only the log line runs.
     */
    fun setMute(mute: Boolean) {
        if (mStreamUser != null) {
            mediaChannel?.MuteOtherAudio(mStreamUser, mute)
        }
        Log.d(TAG, "setMute: $mute")
    }

    /**
     * Stored only; it is applied by the next StartRenderWithSetting in OnStreamAdd.
     */
    fun setClarity(clarity: String) {
        mSettings[SETTING_DEFINITION_KEY] = clarity
    }

    /**
     * Always stores the clarity. It returns -1 before any stream, null without a channel, and
     * otherwise the channel's result for the live render update.
     */
    fun switchClarity(clarity:String):Int?{
        val settings: Settings = Settings()
        settings.add(SETTING_DEFINITION_KEY, clarity)
        mSettings[SETTING_DEFINITION_KEY] = clarity
        if (mStreamUser == null) {
            return -1
        }
        return this.mediaChannel?.UpdateRenderSetting(mStreamUser, mSurfaceView, settings)
    }

    companion object {
        private var TAG: String = "SodaMediaPlayer"

        /**
         * Playback states held in mCurrentState.
         */
        val STATE_ERROR = -1
        val STATE_IDLE = 0
        val STATE_PREPARING = 1
        val STATE_PREPARED = 2
        val STATE_PLAYING = 3
        val STATE_PAUSED = 4

        /**
         * Handler message codes; EventHandler acts only on PREPARED, HIDE_LOADING, SHOW_LOADING
         * and SHOW_LOADING_AND_BACKGROUND.
         */
        private const val MEDIA_NOP = 0
        private const val MEDIA_PREPARED = 1
        private const val MEDIA_PLAYBACK_COMPLETE = 2
        private const val MEDIA_BUFFERING_UPDATE = 3
        private const val MEDIA_SEEK_COMPLETE = 4
        private const val MEDIA_SET_VIDEO_SIZE = 5
        private const val MEDIA_HIDE_LOADING = 6
        private const val MEDIA_SHOW_LOADING = 7
        private const val MEDIA_SHOW_LOADING_AND_BACKGROUND = 8
        private const val MEDIA_TIMED_TEXT = 99
        private const val MEDIA_ERROR = 100
        private const val MEDIA_INFO = 200


        /**
         * Camera face values passed to OpenCamera and held in mCameraFace.
         */
        const val FACE_BACK = 0
        const val FACE_FRONT = 1

        /**
         * mAuth is compared here against the literals 0 and 1, which match AUTH_COMMON_LIVE and
         * AUTH_VERTICAL_LIVE_PUBLISH.
         */
        const val AUTH_COMMON_LIVE = 0
        const val AUTH_VERTICAL_LIVE_PUBLISH = 1
        const val AUTH_VERTICAL_LIVE_VIEW = 2

        private const val SETTING_DEFINITION_KEY = "select.mode"

        /**
         * A companion-level map, so a clarity set on one player stays in effect for every later
         * player in the process.
         */
        private val mSettings = HashMap<String, String>()

    }


}
