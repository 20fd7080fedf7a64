/*
 * Extends a list video activity to play class replays. readIntent rewrites the start intent into
 * the base player's URL-list and title extras before the base class reads them, then registers the
 * live id with XbkHeartBeatManager. onProgress calls the heartbeat manager only when the part
 * index or the 10-second bucket changes; the last pair sent is kept in reportedStep.
 */
package com.youdao.xbklive.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.youdao.xbklive.manager.XbkHeartBeatManager
import com.youdao.ydplayerview.activities.SimpleListVideoActivity
import com.youdao.ydplayerview.common.PlayerIntentConsts
import org.json.JSONArray

/**
 * Plays the replay of a finished class in ydplayerview's list player (its parts one after another)
 * and reports the watched position through the live heartbeat
 * (XbkHeartBeatManager.reportReplayPosition) as each part starts and every [REPORT_INTERVAL_MS] of it.
 * playbackUrl is one URL, a JSON array of URLs, or URLs separated by commas.
 */
class XbkReplayPLayActivity : SimpleListVideoActivity() {

    /**
     * The last (part index, progress / interval) pair reported; it is null until the first report,
     * so the first progress callback always reports.
     */
    private var reportedStep: Pair<Int, Long>? = null

    override fun readIntent() {
        // This must come before super.readIntent, which reads these player extras from the same
        // intent.
        intent.putStringArrayListExtra(PlayerIntentConsts.PLAYER_INTENT_URL_LIST, ArrayList(parseUrls(intent.getStringExtra(EXTRA_PLAYBACK_URL))))
        intent.putExtra(PlayerIntentConsts.PLAYER_INTENT_TITLE, intent.getStringExtra(EXTRA_TITLE))
        super.readIntent()
        // A missing live id becomes "0"; when the manager instance is null, nothing is registered.
        XbkHeartBeatManager.instance?.updateData(intent.getLongExtra(EXTRA_LIVE_ID, 0).toString())
    }

    override fun onProgress(progress: Long) {
        // Progress 25,300 ms in part 1 gives (1, 2); the next report comes at 30,000 ms as (1, 3),
        // or when part 2 starts as (2, 0).
        val step = Pair(currentPlayingPos, progress / REPORT_INTERVAL_MS)
        if (step != reportedStep) {
            reportedStep = step
            // A null url returns from the whole method, but reportedStep is already updated, so
            // that step is not retried.
            XbkHeartBeatManager.instance?.reportReplayPosition(url ?: return, currentPlayingPos, progress)
        }
    }

    companion object {
        const val EXTRA_LIVE_ID = "liveId"
        const val EXTRA_TITLE = "title"
        const val EXTRA_PLAYBACK_URL = "playbackUrl"
        const val REPORT_INTERVAL_MS = 10_000L

        fun startXbkReplayPLayActivity(context: Context?, liveId: Long?, title: String?, playbackUrl: String) {
            if (context == null) {
                return
            }
            val intent = Intent(context, XbkReplayPLayActivity::class.java)
            // A null live id is stored as 0, which readIntent later turns into "0".
            intent.putExtra(EXTRA_LIVE_ID, liveId ?: 0L)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_PLAYBACK_URL, playbackUrl)
            // A non-activity context has no task to join, so starting from it needs the new-task
            // flag.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** The replay parts of playbackUrl, in order, without blanks. */
        fun parseUrls(playbackUrl: String?): List<String> {
            // Null, or text that is blank after trimming, yields no parts.
            val text = playbackUrl?.trim() ?: return emptyList()
            if (text.isEmpty()) {
                return emptyList()
            }
            // A leading bracket selects JSON parsing; a malformed array yields no parts and does
            // not fall back to comma splitting.
            if (text.startsWith("[")) {
                return try {
                    val array = JSONArray(text)
                    (0 until array.length()).map { array.optString(it).trim() }.filter { it.isNotEmpty() }
                } catch (e: Exception) {
                    emptyList()
                }
            }
            // Two comma-separated parts that both contain :// become two URLs, but a query such as
            // ?ids=1,2 splits off a piece without ://, so the whole text is kept as one URL.
            val parts = text.split(",").map { it.trim() }.filter { it.isNotEmpty() }
            // commas inside one URL (e.g. in its query) keep it whole
            return if (parts.size > 1 && parts.all { it.contains("://") }) parts else listOf(text)
        }
    }
}
