/*
 * Provides an audio player view that inflates its own layout and drives an IJKAudioPlayer. It
 * mirrors playback on a play/pause button, a 0..1000 seek bar, time labels and a speed button.
 * Playback is lazy: the first play or seek hands the stored url to the player, and
 * onPreparedListener then starts playback, restores any saved position and speed, and sets
 * prepared. While playing, ProgressHandler reposts itself every UPDATE_PROGRESS_INTERVAL to
 * refresh the bar and labels; seeks, completion, errors and detaching cancel or restart that loop.
 */
package com.youdao.ydplayerview.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.youdao.ydplayerview.R
import com.youdao.ydplayerview.utils.IJKAudioPlayer
import com.youdao.ydplayerview.utils.StringUtils

import java.io.IOException
import java.lang.ref.WeakReference

import tv.danmaku.ijk.media.player.IMediaPlayer

class YDAudioPlayerView : RelativeLayout {

    /**
     * Created in inflateViews, so every constructor sets it up before use.
     */
    private lateinit var uiHandler: ProgressHandler
    /**
     * Set once the view leaves the window and the player has been quit; seekToStart and resetSpeed
     * check it before touching the player.
     */
    private var detached = false
    /**
     * Seek bar scale: bar values 0..TOTAL_PROGRESS map linearly onto fullProgress.
     */
    private val TOTAL_PROGRESS = 1000
    private var fullProgress: Long = 0
    /**
     * Before preparation this holds the position that onPrepared seeks to.
     */
    internal var currentProgress: Long = 0

    /**
     * Must be set through setAudioPath or setAudioPathWithoutPlay before play, checkPlay or
     * startPlayAudio read it.
     */
    private lateinit var url: String
    private val ijkPlayer: IJKAudioPlayer = IJKAudioPlayer()
    internal var prepared: Boolean = false
    /**
     * Starts true, so the first play after preparation goes through startPlayAudio rather than
     * resumePlayAudio.
     */
    internal var completed: Boolean = true

    var stateListener: PlayerInterface.onPlayerStateChangeListener? = null
    var preprarddListner: PlayerInterface.onPrepraredListner? = null
    var speedChangedListener: PlayerInterface.playControlGroupFunctionListener? = null
    var onAudioPlayClickListener: OnAudioPlayClickListener? = null
    var onAudioSpeedClickListener: OnAudioSpeedClickListener? = null
    var onAudioShowListener: OnAudioShowListener? = null

    var changeSpeedEnable = true
        set(value) {
            field = value
            if (value) {
                findViewById<TextView>(R.id.btn_audio_speed).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.btn_audio_speed).visibility = View.GONE
            }
        }
    /**
     * -1 means no speed chosen; otherwise an index into both speedNameArray and speedArray, which
     * share one order.
     */
    internal var currentSpeedIndex = -1
    private var speedNameArray = arrayOf("0.75x", "1.0x", "1.25x", "1.5x")
    internal var speedArray = arrayOf(0.75f, 1.0f, 1.25f, 1.5f)


    constructor(context: Context) : super(context) {
        inflateViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateViews()
    }

    private fun setProgress(progress: Int) {
    }

    /**
     * If unprepared, starts preparation and turns bar progress into a saved position, e.g. 500 of
     * 1000 with fullProgress 180000 gives 90000, which onPrepared seeks to; if prepared but idle,
     * starts playback.
     */
    internal fun checkPlay(progress: Int) {
        if (!prepared) {
            ijkPlayer.setAudioUrl(url, onPreparedListener, mediaCompleteListener, mediaErrorListener)
            val fullProgress = fullProgress
            if (fullProgress != 0L) {
                currentProgress = progress * fullProgress / TOTAL_PROGRESS
            }
        } else if (!ijkPlayer.isPlaying) {
            startPlayAudio()
        }
        YDAudioPlayerManager.getInstance().setCurrentAudioPlayer(this)

    }

    private fun inflateViews() {
        LayoutInflater.from(context).inflate(R.layout.view_yd_audio_player, this)
        uiHandler = ProgressHandler(WeakReference(this))
        initPlayer()
        initListener()
    }

    private fun initPlayer() {
    }

    /**
     * Unprepared triggers preparation (onPrepared then starts playback), playing pauses, otherwise
     * it starts after a completion or resumes after a pause.
     */
    private fun play() {
        if (!prepared) {
            ijkPlayer.setAudioUrl(url, onPreparedListener, mediaCompleteListener, mediaErrorListener)
        } else {
            if (ijkPlayer.isPlaying) {
                ijkPlayer.pause()
                showPlay()
                stateListener?.onPause()
            } else {
                if (completed) {
                    startPlayAudio()
                } else {
                    resumePlayAudio()
                }
                showPause()
            }

        }
        YDAudioPlayerManager.getInstance().setCurrentAudioPlayer(this)

    }

    private fun initListener() {
        findViewById<ImageButton>(R.id.iv_play)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Reports the playing state from before the toggle.
                        onAudioPlayClickListener?.onPerformClickFromUser(player.isPlaying)
                        play()
                    }
                })
        findViewById<TextView>(R.id.btn_audio_speed)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        speedClick()
                    }

                })
        findViewById<SeekBar>(R.id.audio_seekbar)
                .setOnSeekBarChangeListener(seekChangeListener)

    }


    /**
     * Setting progress from code reports fromUser false, so the bar moves without seeking.
     */
    fun movePointerToEnd() {
        findViewById<SeekBar>(R.id.audio_seekbar).progress = TOTAL_PROGRESS
    }

    fun movePointerToStart() {
        findViewById<SeekBar>(R.id.audio_seekbar).progress = 0
    }

    @Throws(IOException::class)
    fun setAudioPath(url: String) {
        this.url = url
        // Does not reset prepared, so onPrepared starts playback only if prepared is still false.
        ijkPlayer.setAudioUrl(url, onPreparedListener, mediaCompleteListener, mediaErrorListener)
    }

    fun setAudioPathWithoutPlay(url: String) {
        this.url = url
        // Clearing prepared and the saved position makes the next play or seek prepare the new url
        // from the beginning.
        prepared = false
        currentProgress = 0
    }

    /**
     * Supplies the duration before preparation so seek bar drags can be converted into positions;
     * updateProgress later overwrites it.
     */
    fun setFullProgress(progress: Long) {
        findViewById<TextView>(R.id.tv_time_full).text = StringUtils.generateSecondTime(progress)
        fullProgress = progress
    }


    fun seekToProgress(progress: Int) {
        // Drops pending ticks so a refresh queued before the seek cannot pull the bar back; the
        // loop restarts after one interval.
        uiHandler.removeMessages(HANDLE_PROGRESS)
        val fullProgress = fullProgress
        if (fullProgress != 0L) {
            // Example: progress 250 with fullProgress 180000 seeks to 45000.
            ijkPlayer.seekTo(progress * fullProgress / TOTAL_PROGRESS)
            uiHandler.sendEmptyMessageDelayed(HANDLE_PROGRESS, UPDATE_PROGRESS_INTERVAL)
        }
    }

    fun seekToStart() {
        if (!detached) {
            uiHandler.removeMessages(HANDLE_PROGRESS)
            val fullProgress = fullProgress
            if (fullProgress != 0L) {
                ijkPlayer.seekTo(0)
                // Immediate refresh moves the bar and labels to the start; handleMessage keeps
                // reposting afterwards.
                uiHandler.sendEmptyMessage(HANDLE_PROGRESS)
            }
        }
    }

    /**
     * 开始播放
     */
    fun startPlayAudio() {
        // Exceptions from the player are printed and swallowed, leaving the icon, completed and
        // listeners unchanged.
        if (!TextUtils.isEmpty(url)) {
            try {
                ijkPlayer.start()
                showPause()
                uiHandler.sendEmptyMessageDelayed(HANDLE_PROGRESS, UPDATE_PROGRESS_INTERVAL)
                completed = false
                stateListener?.onStart()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 暂停播放
     */
    fun pauseAudio() {
        // Acts only while playing and does not notify stateListener.
        if (ijkPlayer.isPlaying()) {
            showPlay()
            ijkPlayer.pause()

        }
    }

    fun stopAudio() {
        pauseAudio()
        seekToStart()
    }

    fun resetAudio() {
        stopAudio()
        resetSpeed()
    }

    fun resetSpeed() {
        currentSpeedIndex = -1
        findViewById<TextView>(R.id.btn_audio_speed).setText(R.string.changed_speed)
        if (ijkPlayer != null && !detached) {
            ijkPlayer.setSpeed(1f)
        }
    }

    /**
     * 一定程序的供外部调用
     */
    fun performClickStartOrPause() {
        // Same toggle as the play button, but reported to onPerformClickFromOthers so listeners
        // can tell it from a user tap.
        onAudioPlayClickListener?.onPerformClickFromOthers(player.isPlaying)
        play()
    }
    /**
     * 恢复播放
     */
    fun resumePlayAudio() {
        // Leaves the icon unchanged; play() calls showPause afterwards.
        ijkPlayer.resume()
        stateListener?.onResume()
    }

    private val mediaCompleteListener: IMediaPlayer.OnCompletionListener = object : IMediaPlayer.OnCompletionListener {
        override fun onCompletion(p0: IMediaPlayer?) {
            // Prepares for a replay: play icon, refresh loop stopped, position at start, normal
            // speed, and completed so the next play calls startPlayAudio.
            showPlay()
            uiHandler.removeMessages(HANDLE_PROGRESS)
            seekToStart()
            resetSpeed()
            stateListener?.onComplete()
            completed = true
        }
    }

    private val mediaErrorListener: IMediaPlayer.OnErrorListener = object : IMediaPlayer.OnErrorListener {
        override fun onError(p0: IMediaPlayer?, p1: Int, p2: Int): Boolean {
            showPlay()
            uiHandler.removeMessages(HANDLE_PROGRESS)
            completed = true
            stateListener?.onComplete()
            // Returning true reports the error as handled to the player.
            return true
        }
    }
    private val onPreparedListener: IMediaPlayer.OnPreparedListener = object : IMediaPlayer.OnPreparedListener {
        override fun onPrepared(p0: IMediaPlayer?) {
            // Keeps the freshly prepared player still until the branch below decides to start it.
            ijkPlayer.pause()
            findViewById<TextView>(R.id.tv_time_full).text = StringUtils.generateTime(ijkPlayer.getFullProgress())
            preprarddListner?.onPrepared()
            // Only the first preparation starts playback and restores position and speed; later
            // callbacks just refresh the duration label and notify preprarddListner.
            if (!prepared) {
                showPause()
                startPlayAudio()
                if (currentProgress != 0L) {
                    ijkPlayer.seekTo(currentProgress)
                }
                if (currentSpeedIndex != -1) {
                    ijkPlayer.setSpeed(speedArray[currentSpeedIndex])
                }
                prepared = true
            }
        }

    }

    internal fun showPause() {
        findViewById<ImageButton>(R.id.iv_play).setBackgroundResource(R.drawable.btn_audio_pause)
    }

    internal fun showPlay() {
        findViewById<ImageButton>(R.id.iv_play).setBackgroundResource(R.drawable.btn_audio_play)
    }


    /**
     * Runs on each tick, mapping position onto the 0..1000 bar, e.g. 45000 of 180000 gives 250;
     * the bar is left alone while the duration is 0.
     */
    private fun updateProgress() {
        currentProgress = ijkPlayer.getCurrentProgress()
        fullProgress = ijkPlayer.getFullProgress()
        val fullProgress = fullProgress
        if (fullProgress != 0L) {
            findViewById<SeekBar>(R.id.audio_seekbar).progress = (currentProgress * 1000 / fullProgress).toInt()
        }
        findViewById<TextView>(R.id.tv_time_current).text = StringUtils.generateTime(currentProgress)
        findViewById<TextView>(R.id.tv_time_full).text = StringUtils.generateTime(fullProgress)
    }

    /**
     * 改变播放速度
     */
    private fun speedClick() {
        // From the reset value -1 the first click picks 0.75x, then 1.0x, 1.25x, 1.5x and back to
        // 0.75x.
        currentSpeedIndex = (currentSpeedIndex + 1) % speedNameArray.size
        findViewById<TextView>(R.id.btn_audio_speed).text = speedNameArray[currentSpeedIndex]
        ijkPlayer.setSpeed(speedArray[currentSpeedIndex])
        speedChangedListener?.onSpeedChanged(speedArray[currentSpeedIndex])
        onAudioSpeedClickListener?.onSpeedChanged(speedArray[currentSpeedIndex])

    }

    val player: IJKAudioPlayer
        get() = ijkPlayer

    private val seekChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
            // Only user drags act, so bar updates made by updateProgress do not loop back into
            // seeks.
            if (p2) {
                // Runs before the seek so an unprepared player starts preparing with the target
                // position saved.
                checkPlay(p1)
                seekToProgress(p1)
            }
        }

        override fun onStartTrackingTouch(p0: SeekBar?) {
        }

        override fun onStopTrackingTouch(p0: SeekBar?) {
        }

    }

    fun setPreparedListner(listener: PlayerInterface.onPrepraredListner) {
        this.preprarddListner = listener
    }

    interface OnAudioShowListener {
        fun onAudioShow()
    }

    interface OnAudioSpeedClickListener {
        fun onSpeedChanged(speed: Float)
    }

    interface OnAudioPlayClickListener {
        fun onPerformClickFromUser(isPlaying: Boolean)
        fun onPerformClickFromOthers(isPlaying: Boolean)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAudioShowListener?.onAudioShow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
        uiHandler.removeMessages(HANDLE_PROGRESS)
        // After this, detached keeps seekToStart and resetSpeed from reaching the quit player.
        ijkPlayer.quit()
    }

    companion object {

        var HANDLE_PROGRESS = 210
            private set
        /**
         * Delay between refreshes in milliseconds, as passed to sendEmptyMessageDelayed.
         */
        var UPDATE_PROGRESS_INTERVAL = 500L
            private set

        /**
         * 内部类，使用弱引用
         */
        class ProgressHandler(var ref: WeakReference<YDAudioPlayerView>) : Handler() {

            /**
             * Refreshes the view and reposts itself until removeMessages cancels it; once the weak
             * reference is cleared it stops without reposting.
             */
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                if (msg!!.what == HANDLE_PROGRESS && ref.get() != null) {
                    val o = ref.get()
                    o!!.updateProgress()
                    sendEmptyMessageDelayed(HANDLE_PROGRESS, UPDATE_PROGRESS_INTERVAL)
                }
            }
        }
    }


}
