/*
 * Runs the video list player, the audio player view and PointSeekBar over ShadowMediaPlayer, with
 * each URL given a duration through media(). Time is advanced by idling the paused main looper
 * with idle(), so progress, toasts and errors follow that clock rather than real time.
 */
package com.youdao.ydplayerview

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.youdao.uclass.ServerSetup
import com.youdao.ydplayerview.activities.SimpleListVideoActivity
import com.youdao.ydplayerview.widget.PointSeekBar
import com.youdao.ydplayerview.widget.YDAudioPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The players over the ijkplayer stand-in, whose platform player runs its states on the test clock. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * Registers a MediaInfo with the given duration and no preparation delay for exactly this URL.
     */
    private fun media(url: String, millis: Int) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(millis, 0))

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun listPlayerPlaysTheUrlsInOrderPausesWithItsScreenAndToastsTheEnd() {
        // use() returns the server, whose baseUrl builds the two 5000 ms replays.
        val urls = arrayListOf(ServerSetup.use().baseUrl() + "replay/1.mp4", ServerSetup.server.baseUrl() + "replay/2.mp4")
        urls.forEach { media(it, 5000) }
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        SimpleListVideoActivity.startAutoRotatePlayerActivity(launcher, urls, false)
        // The activity is built from the intent that startAutoRotatePlayerActivity started from
        // the launcher.
        val controller = Robolectric.buildActivity(SimpleListVideoActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val activity = controller.get()

        // At 3500 ms the first 5000 ms replay is still playing and the next-video toast has
        // already shown; at 5500 ms the second replay is playing.
        idle(3500)
        assertEquals(0, activity.currentPlayingPos)
        assertEquals("即将自动播放下一段视频", ShadowToast.getTextOfLatestToast())
        idle(2000)
        assertEquals(1, activity.currentPlayingPos)
        assertTrue(activity.playerView!!.isPlaying)

        controller.pause()
        // 6000 ms is longer than the second replay, yet the finished toast does not appear while
        // the screen is paused. It only comes after the play/pause tap and a further 6000 ms.
        idle(6000)
        assertFalse(activity.playerView!!.isPlaying)
        assertFalse(ShadowToast.showedToast("全部回放已播放完毕"))
        activity.findViewById<android.view.View>(R.id.mediacontroller_play_pause).performClick()
        idle(6000)
        assertEquals("全部回放已播放完毕", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun audioPlayerPlaysSeeksAndChangesSpeed() {
        val url = ServerSetup.use().baseUrl() + "audio/1.mp3"
        media(url, 60_000)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val player = YDAudioPlayerView(activity)
        activity.setContentView(player)
        player.setAudioPathWithoutPlay(url)
        player.findViewById<android.view.View>(R.id.iv_play).performClick()
        // After the tap and 2100 ms, the current time reads 00:02 of the 60_000 ms track, which
        // the full time shows as 01:00.
        idle(2100)
        assertTrue(player.player.isPlaying)
        assertEquals("00:02", player.findViewById<TextView>(R.id.tv_time_current).text.toString())
        assertEquals("01:00", player.findViewById<TextView>(R.id.tv_time_full).text.toString())

        // a drag to the middle of the bar
        val bar = player.findViewById<SeekBar>(R.id.audio_seekbar)
        // A user drag to 500 is expected to land at 00:30, half of 60 s, so the bar's 500 stands
        // for the midpoint.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 500, true)
        idle(600)
        assertEquals("00:30", player.findViewById<TextView>(R.id.tv_time_current).text.toString())

        val speed = player.findViewById<TextView>(R.id.btn_audio_speed)
        speed.performClick()
        speed.performClick()
        // Two taps bring the speed label back to 1.0x without stopping playback.
        assertEquals("1.0x", speed.text.toString())
        assertTrue(player.player.isPlaying)

        player.performClickStartOrPause()
        idle(2000)
        assertFalse(player.player.isPlaying)
        // Paused, the current time stays at 00:30 through 2000 ms.
        assertEquals("00:30", player.findViewById<TextView>(R.id.tv_time_current).text.toString())
    }

    @Test
    fun seekBarDrawsItsPointsAlongTheVideoAndAnErrorStopsThePlayer() {
        val url = ServerSetup.use().baseUrl() + "replay/broken.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
            ShadowMediaPlayer.MediaInfo(5000, 0).apply { scheduleErrorAtOffset(1500, 1, -1004) })
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        SimpleListVideoActivity.startAutoRotatePlayerActivity(launcher, arrayListOf(url), false)
        val activity = Robolectric.buildActivity(SimpleListVideoActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        idle(500)
        val playPause = activity.findViewById<ImageView>(R.id.mediacontroller_play_pause)
        assertEquals(R.drawable.btn_audio_pause, shadowOf(playPause.drawable).createdFromResId)

        // points at 1 s and 2.5 s of the 5 s the player reports, along the bar's track (its
        // drawables less a thumb); one past the end is not drawn
        val bar = activity.findViewById<PointSeekBar>(R.id.mediacontroller_seekbar)
        // Each pair is a start and end in ms; 6000 lies beyond the 5000 ms duration, so only two
        // circles are expected.
        bar.points = listOf(Pair(1000L, 1200L), Pair(2500L, 2700L), Pair(6000L, 6200L))
        bar.isNeedDrawPoints = true
        val drawn = mutableListOf<Float>()
        // The canvas records each circle's x and checks that every circle is centred vertically on
        // the bar.
        bar.draw(object : Canvas(Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888)) {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                assertEquals(bar.height / 2f, cy)
                drawn += cx
            }
        })
        val track = bar.progressDrawable.bounds.width() - bar.thumb.bounds.width()
        // For example, a bar 300 wide with a 280 drawable and a 20 thumb gives a track of 260 and
        // a start of 10 + 10 = 20, so the circles sit at 72 (1000/5000 = 0.2) and 150 (0.5); the
        // thumb halving is integer division.
        val start = (bar.width - bar.progressDrawable.bounds.width()) / 2f + bar.thumb.bounds.width() / 2
        assertTrue(track > 0)
        assertEquals(listOf(start + track * 0.2f, start + track * 0.5f), drawn)

        // Total 2000 ms, past the error at 1500: playback has stopped, the play icon is back and
        // the loading group is gone.
        idle(1500)
        assertFalse(activity.playerView!!.isPlaying)
        assertEquals(R.drawable.btn_audio_play, shadowOf(playPause.drawable).createdFromResId)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_group).visibility)
    }
}
