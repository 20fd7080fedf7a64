package com.youdao.xbklive.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.MediaController
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.youdao.xbklive.R
import com.youdao.xbklive.manager.XbkHeartBeatManager
import org.json.JSONArray

/**
 * Plays the replay of a finished class (its parts one after another, like ydplayerview's
 * SimpleListVideoActivity) and reports the watched position through the live heartbeat
 * (XbkHeartBeatManager.reportReplayPosition) every [REPORT_INTERVAL_MS] and on pause.
 * playbackUrl is one URL, a JSON array of URLs, or URLs separated by commas.
 */
class XbkReplayPLayActivity : AppCompatActivity() {

    private var liveId: Long = 0
    private var title: String? = null
    private var urls: List<String> = emptyList()
    private var currentIndex = -1
    private var resumePosition = 0
    private var videoView: VideoView? = null
    private val handler = Handler(Looper.getMainLooper())

    private val reportTask = object : Runnable {
        override fun run() {
            reportPosition()
            handler.postDelayed(this, REPORT_INTERVAL_MS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_xbk_replay_play)

        liveId = intent.getLongExtra(EXTRA_LIVE_ID, 0)
        title = intent.getStringExtra(EXTRA_TITLE)
        urls = parseUrls(intent.getStringExtra(EXTRA_PLAYBACK_URL))
        XbkHeartBeatManager.instance?.updateData(liveId.toString())

        findViewById<TextView>(R.id.tv_replay_title).text = title ?: ""
        val player = findViewById<VideoView>(R.id.replay_video_view)
        videoView = player
        player.setMediaController(MediaController(this))
        player.setOnPreparedListener {
            if (resumePosition > 0) {
                player.seekTo(resumePosition)
                resumePosition = 0
            }
            player.start()
        }
        player.setOnCompletionListener { onPartComplete() }
        player.setOnErrorListener { _, what, extra ->
            Log.e(TAG, "replay error $what/$extra at part $currentIndex")
            onPartComplete()
            true
        }

        if (urls.isEmpty()) {
            player.visibility = View.GONE
            findViewById<TextView>(R.id.tv_replay_empty).visibility = View.VISIBLE
        } else {
            playNext()
        }
    }

    /** Starts the next part; false when there is none left. */
    private fun playNext(): Boolean {
        if (currentIndex >= urls.size - 1) {
            return false
        }
        currentIndex++
        resumePosition = 0
        videoView?.setVideoURI(Uri.parse(urls[currentIndex]))
        return true
    }

    private fun onPartComplete() {
        reportPosition()
        if (currentIndex < urls.size - 1) {
            Toast.makeText(this, R.string.xbklive_replay_next_soon, Toast.LENGTH_SHORT).show()
            playNext()
        } else {
            Toast.makeText(this, R.string.xbklive_replay_all_played, Toast.LENGTH_SHORT).show()
        }
    }

    private fun reportPosition() {
        val player = videoView ?: return
        if (currentIndex < 0 || currentIndex >= urls.size) {
            return
        }
        try {
            XbkHeartBeatManager.instance?.reportReplayPosition(urls[currentIndex], currentIndex, player.currentPosition.toLong())
        } catch (e: Exception) {
            Log.w(TAG, "report replay position: $e")
        }
    }

    override fun onResume() {
        super.onResume()
        handler.removeCallbacks(reportTask)
        handler.postDelayed(reportTask, REPORT_INTERVAL_MS)
        val player = videoView ?: return
        if (currentIndex >= 0 && !player.isPlaying) {
            if (resumePosition > 0) {
                player.seekTo(resumePosition)
                resumePosition = 0
            }
            player.start()
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(reportTask)
        val player = videoView ?: return
        if (currentIndex >= 0) {
            reportPosition()
            resumePosition = player.currentPosition
            player.pause()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        videoView?.stopPlayback()
        videoView = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "XbkReplayPLayActivity"
        const val EXTRA_LIVE_ID = "liveId"
        const val EXTRA_TITLE = "title"
        const val EXTRA_PLAYBACK_URL = "playbackUrl"
        const val REPORT_INTERVAL_MS = 10_000L

        fun startXbkReplayPLayActivity(context: Context?, liveId: Long?, title: String?, playbackUrl: String) {
            if (context == null) {
                return
            }
            val intent = Intent(context, XbkReplayPLayActivity::class.java)
            intent.putExtra(EXTRA_LIVE_ID, liveId ?: 0L)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_PLAYBACK_URL, playbackUrl)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** The replay parts of playbackUrl, in order, without blanks. */
        fun parseUrls(playbackUrl: String?): List<String> {
            val text = playbackUrl?.trim() ?: return emptyList()
            if (text.isEmpty()) {
                return emptyList()
            }
            if (text.startsWith("[")) {
                return try {
                    val array = JSONArray(text)
                    (0 until array.length()).map { array.optString(it).trim() }.filter { it.isNotEmpty() }
                } catch (e: Exception) {
                    emptyList()
                }
            }
            val parts = text.split(",").map { it.trim() }.filter { it.isNotEmpty() }
            // commas inside one URL (e.g. in its query) keep it whole
            return if (parts.size > 1 && parts.all { it.contains("://") }) parts else listOf(text)
        }
    }
}
