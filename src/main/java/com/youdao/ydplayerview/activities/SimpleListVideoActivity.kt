/*
 * Plays a list of video URLs passed in the intent one after another on a landscape player screen.
 * onCreate reads the extras, sets up the player view and its listeners, then starts the first URL
 * through playNext. Each completion callback from the player runs onVideoComplete and then
 * playNext, which moves currentPlayingPos forward one step until the last index. A time listener
 * shows a notice once per clip when fewer than three seconds are left and another clip follows;
 * hasToasted is reset for each new clip. Lifecycle overrides pause or stop the player, and
 * configuration changes switch the player layout and the window's fullscreen flag.
 */
package com.youdao.ydplayerview.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.youdao.tools.Toaster
import com.youdao.ydplayerview.R
import com.youdao.ydplayerview.YDPlayerView
import com.youdao.ydplayerview.common.PlayerIntentConsts
import com.youdao.ydplayerview.widget.PlayerInterface

/**
 * Open so subclasses can replace readIntent and onProgress; readIntent must leave urls filled
 * before onCreate goes on.
 */
open class SimpleListVideoActivity : AppCompatActivity() {
    var playerView: YDPlayerView? = null
        protected set
    private var title: String? = null
    protected var url: String? = null
    var urls: ArrayList<String> = ArrayList()
        protected set
    /**
     * -1 means nothing has started, so the first playNext moves it to index 0.
     */
    var currentPlayingPos = -1
        protected set
    private var closeAfterFinish = false
    private var closeWater = false // 关闭或是打开水印
    private var hideLogo = false
    protected var hasToasted = false

    /**
     * Runs before playNext in onComplete, so currentPlayingPos still points at the clip that just
     * ended; with three URLs the message shows only when it is 2.
     */
    protected fun onVideoComplete() {
        if (currentPlayingPos == urls.size - 1) {
            Toaster.showMsg(this, "全部回放已播放完毕")
            if (closeAfterFinish) {
                finish()
            }
        }
    }

    /**
     * These hooks are called from the player state listener below and do nothing here.
     */
    protected fun onVideoStart() {}
    protected fun onVideoResume() {}
    protected fun onVideoPause() {}
    protected fun onVideoStop() {}
    protected fun onVideoBufferStart() {}
    protected fun onVideoBufferEnd() {}
    protected open fun onProgress(progress: Long) {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_rotate_list_video)

        // 读取Intent传值，分割线以上固定的
        readIntent() // 读取intent传值，这个方法可以override，但必须保证读取到了urls变量的值。

        // 获取字段，必须在super.onCreate()之后
        playerView = findViewById<View>(R.id.player_view) as YDPlayerView?
        (findViewById<View>(R.id.tv_lesson_name) as TextView).text = if (title != null) title else ""
        (findViewById<View>(R.id.btn_close) as FrameLayout).setOnClickListener { onBackPressed() }
        // Listeners and display options are set before any address is given to the player, so
        // callbacks from the first clip are not missed.
        initPlayer()

        (findViewById<View>(R.id.player_view) as YDPlayerView).setActivity(this)
        (findViewById<View>(R.id.player_view) as YDPlayerView).keepScreenOn = true

        // 逻辑分割线. 分割线以下读取到了最基本的url。
        if (urls.isNotEmpty()) {
            // Forces landscape before the first clip starts; with an empty list the screen stays
            // configured but nothing plays.
            checkOrientation()
            playNext() // 读取初始的urls[0]
        }
    }

    fun playNext() {
        // At the last index nothing happens, so the position stays put. With two URLs: -1 becomes
        // 0, 0 becomes 1, and later calls leave it at 1.
        if (currentPlayingPos < urls.size - 1) {
            // Pre-increment, so the URL is read at the new index.
            url = urls[++currentPlayingPos]
            (findViewById<View>(R.id.player_view) as YDPlayerView).setVideoAddress(url, false)
            hasToasted = false // 播放下一个视频复原Toast标记位
        }
    }

    protected open fun readIntent() {
        val intent = intent
        // Replaces the whole list, which changes the bounds that playNext and the toast check use.
        urls = intent.getStringArrayListExtra(PlayerIntentConsts.PLAYER_INTENT_URL_LIST)
        title = intent.getStringExtra(PlayerIntentConsts.PLAYER_INTENT_TITLE)
        closeAfterFinish = intent.getBooleanExtra(PlayerIntentConsts.PLAYER_CLOSE_AFTER_FINISH, false)
        closeWater = intent.getBooleanExtra(PlayerIntentConsts.PLAYER_CLOSE_WATER, false)
        hideLogo = intent.getBooleanExtra(PlayerIntentConsts.PLAYER_HIDE_LOGO, false)
    }

    private fun checkOrientation() {
        changeOrientation(false)
    }

    private fun initPlayer() {
        (findViewById<View>(R.id.player_view) as YDPlayerView).setFixedSize(true)
        (findViewById<View>(R.id.player_view) as YDPlayerView).setOnControllerShowAndHideInterface(onControllerShowAndHideInterface)
        (findViewById<View>(R.id.player_view) as YDPlayerView).setOnPlayerStateChangeListener(listener)
        (findViewById<View>(R.id.player_view) as YDPlayerView).setAspectRatio(0)
        (findViewById<View>(R.id.player_view) as YDPlayerView).setFullScreenBtnShow(false)
        (findViewById<View>(R.id.player_view) as YDPlayerView).setMicTvShow(false)
        // 增加剩余三秒的toast
        (findViewById<View>(R.id.player_view) as YDPlayerView).addOnTimeChangedListener(object : YDPlayerView.OnTimeChangedListener {
            override fun onTimeChanged(time: Long) {
                onProgress(time)
                // Needs a known duration, a following clip and at most 3000 ms remaining. Example:
                // duration 60000 and time 57500 leave 2500, so the notice shows and hasToasted
                // blocks repeats for this clip.
                if (!hasToasted && findViewById<YDPlayerView>(R.id.player_view).videoDuration > 0 && currentPlayingPos < urls.size - 1 && findViewById<YDPlayerView>(R.id.player_view).videoDuration - time <= 3000) {
                    hasToasted = true
                    Toaster.showMsg(this@SimpleListVideoActivity, "即将自动播放下一段视频")
                }
            }
        })
        (findViewById<View>(R.id.player_view) as YDPlayerView).setCloseWaterMark(closeWater)
        (findViewById<View>(R.id.player_view) as YDPlayerView).setHideLogo(hideLogo)
    }

    /**
     * 转向状态
     */
    private fun changeOrientation(vertical: Boolean) {
        // requestedOrientation is set only when it differs, which avoids asking for the
        // orientation again; the player layout is switched in both cases.
        if (vertical) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            (findViewById<View>(R.id.player_view) as YDPlayerView).setPortrait()
        } else {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            (findViewById<View>(R.id.player_view) as YDPlayerView).setLandscape()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait clears fullscreen; any other orientation turns it on. The controller is hidden
        // either way.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            (findViewById<View>(R.id.player_view) as YDPlayerView).setPortrait()
            (findViewById<View>(R.id.player_view) as YDPlayerView).hideController()
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            (findViewById<View>(R.id.player_view) as YDPlayerView).setLandscape()
            (findViewById<View>(R.id.player_view) as YDPlayerView).hideController()
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onPause() {
        super.onPause()
        // Errors from the player while pausing are printed and swallowed, so leaving the screen
        // does not crash.
        try {
            // When neither playing nor buffering, the interruption is flagged as a pause state
            // before pause() is called.
            if (!(findViewById<View>(R.id.player_view) as YDPlayerView).isPlaying && !(findViewById<View>(R.id.player_view) as YDPlayerView).isBuffering) {
                (findViewById<View>(R.id.player_view) as YDPlayerView).setInterupttedAsPauseState(true)
            }
            (findViewById<View>(R.id.player_view) as YDPlayerView).pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Stops only a clip that is playing; a paused or idle player is left as it is.
        if ((findViewById<View>(R.id.player_view) as YDPlayerView).isPlaying) {
            (findViewById<View>(R.id.player_view) as YDPlayerView).stop()
        }
    }

    /**
     * Also runs when onVideoComplete calls finish, so playback is stopped before the activity
     * closes.
     */
    override fun finish() {
        if ((findViewById<View>(R.id.player_view) as YDPlayerView).isPlaying) {
            (findViewById<View>(R.id.player_view) as YDPlayerView).stop()
        }
        super.finish()
    }

    /**
     * Keeps the title bar visible only while the player's controller is shown.
     */
    private val onControllerShowAndHideInterface: PlayerInterface.OnControllerShowAndHideInterface = object : PlayerInterface.OnControllerShowAndHideInterface {
        override fun onMediaControllerShow() {
            val topContainer = findViewById<View>(R.id.title_controller) as LinearLayout
            topContainer.visibility = View.VISIBLE
        }

        override fun onMediaControllerHide() {
            val topContainer = findViewById<View>(R.id.title_controller) as LinearLayout
            topContainer.visibility = View.GONE
        }
    }

    private val listener: PlayerInterface.onPlayerStateChangeListener = object : PlayerInterface.onPlayerStateChangeListener {
        override fun onStart() {
            onVideoStart()
        }

        override fun onResume() {
            onVideoResume()
        }

        override fun onPause() {
            onVideoPause()
        }

        override fun onStop() {
            onVideoStop()
        }

        // Order matters: the finish check sees the ended clip's index. If finish was called,
        // playNext does nothing because the position is already at the last index.
        override fun onComplete() {
            onVideoComplete()
            playNext()
        }

        override fun onBufferStart() {
            onVideoBufferStart()
        }

        override fun onBufferEnd() {
            onVideoBufferEnd()
        }
    }

    companion object {
        /**
         * Sets only the URL list and closeAfterFinish; title, watermark and logo keep their
         * defaults. A null context starts nothing.
         */
        fun startAutoRotatePlayerActivity(context: Context?, urls: ArrayList<String>, closeAfterFinish: Boolean) {
            val intent = Intent(context, SimpleListVideoActivity::class.java)
            intent.putExtra(PlayerIntentConsts.PLAYER_INTENT_URL_LIST, urls)
            intent.putExtra(PlayerIntentConsts.PLAYER_CLOSE_AFTER_FINISH, closeAfterFinish)
            context?.startActivity(intent)
        }
    }
}
