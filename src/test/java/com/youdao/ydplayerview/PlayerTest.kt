package com.youdao.ydplayerview

import android.app.Activity
import android.os.Looper
import android.widget.SeekBar
import android.widget.TextView
import com.youdao.uclass.ServerSetup
import com.youdao.ydplayerview.activities.SimpleListVideoActivity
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
    private fun media(url: String, millis: Int) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(millis, 0))

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun listPlayerPlaysTheUrlsInOrderPausesWithItsScreenAndToastsTheEnd() {
        val urls = arrayListOf(ServerSetup.use().baseUrl() + "replay/1.mp4", ServerSetup.server.baseUrl() + "replay/2.mp4")
        urls.forEach { media(it, 5000) }
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        SimpleListVideoActivity.startAutoRotatePlayerActivity(launcher, urls, false)
        val controller = Robolectric.buildActivity(SimpleListVideoActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val activity = controller.get()

        idle(3500)
        assertEquals(0, activity.currentPlayingPos)
        assertEquals("即将自动播放下一段视频", ShadowToast.getTextOfLatestToast())
        idle(2000)
        assertEquals(1, activity.currentPlayingPos)
        assertTrue(activity.playerView!!.isPlaying)

        controller.pause()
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
        idle(2100)
        assertTrue(player.player.isPlaying)
        assertEquals("00:02", player.findViewById<TextView>(R.id.tv_time_current).text.toString())
        assertEquals("01:00", player.findViewById<TextView>(R.id.tv_time_full).text.toString())

        // a drag to the middle of the bar
        val bar = player.findViewById<SeekBar>(R.id.audio_seekbar)
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 500, true)
        idle(600)
        assertEquals("00:30", player.findViewById<TextView>(R.id.tv_time_current).text.toString())

        val speed = player.findViewById<TextView>(R.id.btn_audio_speed)
        speed.performClick()
        speed.performClick()
        assertEquals("1.0x", speed.text.toString())
        assertTrue(player.player.isPlaying)

        player.performClickStartOrPause()
        idle(2000)
        assertFalse(player.player.isPlaying)
        assertEquals("00:30", player.findViewById<TextView>(R.id.tv_time_current).text.toString())
    }
}
