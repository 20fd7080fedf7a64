/*
 * Plays one video at a time in a VideoView created lazily, driven by updates from board messages.
 * Seek and play requests wait in pendingSeekMs and pendingPlay. applyPending carries them out when
 * a prepared player exists; otherwise the prepared listener does once the URL has loaded.
 * mediaPlayer serves as the ready flag: it is set on prepare and cleared whenever a new URL loads
 * or the video is removed.
 */
package com.youdao.xbklive.view.ldtool

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import com.youdao.xbklive.data.VideoBean
import com.youdao.xbklive.data.VideoUpdateType

/**
 * Plays the video the teacher shares on the board (public.localvideo): url, play/pause action
 * (1 play, 0 pause), progress in seconds and volume 0..100.
 */
class XbkVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var videoView: VideoView? = null
    private var mediaPlayer: MediaPlayer? = null
    private var currentUrl: String? = null
    /**
     * -1 means no seek is waiting; any value of 0 or more is a position in milliseconds.
     */
    private var pendingSeekMs: Int = -1
    private var pendingPlay: Boolean = false
    private var volume: Float = 1f

    /** Creates the player surface; safe to call more than once. */
    fun initPlayer() {
        if (videoView != null) {
            return
        }
        val player = VideoView(context)
        player.setOnPreparedListener { mp ->
            mediaPlayer = mp
            mp.setVolume(volume, volume)
            if (pendingSeekMs >= 0) {
                mp.seekTo(pendingSeekMs)
                pendingSeekMs = -1
            }
            if (pendingPlay) {
                player.start()
            }
        }
        // A finished video clears the play request, so a later applyPending does not restart it.
        player.setOnCompletionListener { pendingPlay = false }
        player.setOnErrorListener { _, what, extra ->
            Log.e(TAG, "video error $what/$extra for $currentUrl")
            // Returning true marks the error as handled, so the player skips its default error
            // handling.
            true
        }
        addView(player, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        videoView = player
    }

    fun updateVideo(bean: VideoBean?) {
        if (bean == null) {
            return
        }
        // Each update makes sure the surface exists, so the first message may be of any type.
        initPlayer()
        when (bean.updateType) {
            VideoUpdateType.START_NEW_VIDEO, VideoUpdateType.RECOVER_VIDEO -> {
                visibility = View.VISIBLE
                bean.volume?.let { setVolumePercent(it) }
                pendingPlay = bean.action == ACTION_PLAY
                pendingSeekMs = seconds(bean.process)
                val url = bean.url
                // An empty or unchanged URL keeps the loaded video and only brings its state in
                // line. Example: a recovery with the same URL, action 1 and process 12 seeks to
                // 12000 ms and plays.
                if (!url.isNullOrEmpty() && url != currentUrl) {
                    currentUrl = url
                    // mediaPlayer is cleared until the new source is prepared. Until then,
                    // applyPending and volume changes wait for onPrepared instead of acting on the
                    // old player.
                    mediaPlayer = null
                    videoView?.setVideoURI(Uri.parse(url))
                } else {
                    applyPending()
                }
            }
            VideoUpdateType.CHANGE_VIDEO_STATUS -> {
                pendingPlay = bean.action == ACTION_PLAY
                applyPending()
            }
            VideoUpdateType.CHANGE_VOLUME -> bean.volume?.let { setVolumePercent(it) }
            VideoUpdateType.CORRECT_PROGRESS -> {
                pendingSeekMs = seconds(bean.process)
                applyPending()
            }
            VideoUpdateType.REMOVE_VIDEO -> {
                // The pending values are left as they are, because the next START_NEW_VIDEO or
                // RECOVER_VIDEO sets both again before use.
                videoView?.stopPlayback()
                currentUrl = null
                mediaPlayer = null
                visibility = View.GONE
            }
        }
    }

    private fun applyPending() {
        val player = videoView ?: return
        if (mediaPlayer == null) {
            return // applied when prepared
        }
        if (pendingSeekMs >= 0) {
            player.seekTo(pendingSeekMs)
            pendingSeekMs = -1
        }
        // start and pause are called only when the state differs, so repeated status messages
        // change nothing.
        if (pendingPlay && !player.isPlaying) {
            player.start()
        } else if (!pendingPlay && player.isPlaying) {
            player.pause()
        }
    }

    private fun setVolumePercent(percent: Int) {
        // Example: 150 is clamped to 100 and gives 1.0, and 35 gives 0.35. Without a prepared
        // player the value waits for onPrepared.
        volume = percent.coerceIn(0, 100) / 100f
        mediaPlayer?.setVolume(volume, volume)
    }

    /**
     * Seconds become milliseconds, so 12 gives 12000. Null or negative gives -1, meaning no seek.
     */
    private fun seconds(process: Long?): Int = if (process == null || process < 0) -1 else (process * 1000).toInt()

    /**
     * Unlike REMOVE_VIDEO this also removes the surface; a later update creates a new one through
     * initPlayer.
     */
    fun destroy() {
        videoView?.stopPlayback()
        videoView?.let { removeView(it) }
        videoView = null
        mediaPlayer = null
        currentUrl = null
    }

    companion object {
        private const val TAG = "XbkVideoView"
        const val ACTION_PAUSE = 0
        const val ACTION_PLAY = 1
    }
}
