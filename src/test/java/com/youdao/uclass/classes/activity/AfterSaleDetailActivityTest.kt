/*
 * Robolectric tests for AfterSaleDetailActivity, run against the local server that ServerSetup
 * selects, with user u1001 logged in. Every test calls open(), which builds the activity for
 * course 201 and polls until the course name has loaded. expand() then selects a tab and opens one
 * lesson group's card, giving the test that card's rows. The controller field keeps the built
 * activity so that destroy() can take it through its lifecycle after each test. The tests check
 * what the server data renders as, that refreshing does not add listeners, and the intents started
 * for live and ended lessons.
 */
package com.youdao.uclass.classes.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.youdao.uclass.ServerSetup
import com.youdao.uclass.ServerSetup.waitFor
import com.youdao.uclass.classes.R
import com.youdao.uclass.classes.view.AfterSaleCardView
import com.youdao.uclass.texts
import com.youdao.uclass.viewWithText
import com.youdao.xbklive.activity.LiveSettingPreviewActivity
import com.youdao.xbklive.activity.XbkReplayPLayActivity
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AfterSaleDetailActivityTest {
    /**
     * Set by open(). It stays null when a test never opens the activity, and then the safe calls
     * in destroy() do nothing.
     */
    private var controller: ActivityController<AfterSaleDetailActivity>? = null

    @Before
    fun logIn() {
        ServerSetup.use()
        ServerSetup.logIn("u1001")
    }

    // the activity is an EventBus subscriber until destroyed; EventBus outlives the test
    @After
    fun destroy() {
        controller?.pause()?.stop()?.destroy()
    }

    /** Opens the course detail of a bought course (Reading Mastery Term 1) and waits for its lessons. */
    private fun open(): AfterSaleDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AfterSaleDetailActivity::class.java).putExtra("courseId", 201)
        // also() stores the controller before setup() runs, so teardown still reaches the activity
        // if setup or the wait below throws. visible() attaches the window so that clicks and
        // layout work.
        val activity = Robolectric.buildActivity(AfterSaleDetailActivity::class.java, intent).also { controller = it }.setup().visible().get()
        // The detail loads asynchronously, so the test waits for the course name instead of a
        // fixed delay.
        waitFor { activity.findViewById<TextView>(R.id.tv_course_name).text.toString() == "Reading Mastery Term 1" }
        return activity
    }

    /** Selects the tab, expands the lesson group's card and returns its lesson rows. */
    private fun expand(activity: AfterSaleDetailActivity, tab: Int, group: String): ViewGroup {
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
        var card: View? = null
        waitFor {
            // Finds the view that shows the group's text, then walks up its parent chain until it
            // reaches an AfterSaleCardView. The result is null until the selected tab's page has
            // drawn that card, so waitFor keeps retrying.
            card = activity.window.decorView.viewWithText(group)?.let { t -> generateSequence(t) { it.parent as? View }.firstOrNull { it is AfterSaleCardView } }
            card != null
        }
        // The arrow click expands the card. ll_contain then holds one child view per lesson.
        card!!.findViewById<View>(R.id.iv_arrow).performClick()
        return card!!.findViewById(R.id.ll_contain)
    }

    @Test
    fun showsTheCoursesLessonTabsAndExpandableCardsFromTheServer() {
        val activity = open()
        // Each teacher name is followed by a space, so the joined text ends with a trailing space.
        assertEquals("Emma Ward Leo Park ", activity.findViewById<TextView>(R.id.tv_teacher_name).text.toString())
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // Each tab's custom view must carry exactly one text; single() fails on zero or on
        // several.
        assertEquals(listOf("Part A", "Part B"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.texts().single() })

        val rows = expand(activity, 1, "Stories")
        assertEquals(listOf("Characters", "Replay", "Retelling", "Replay coming soon", "Book club", "Live now"),
            rows.texts().filter { !it.contains("/") })
        // the first lesson's date and times, as the device's clock shows them
        assertEquals(1, Regex("""\d\d/\d\d/2026 \d\d:\d\d-\d\d:\d\d""").findAll(rows.getChildAt(0).texts().joinToString()).count())
    }

    @Test
    fun refreshingDoesNotStackTabListenersOrMediators() {
        val activity = open()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // A private field read by reflection. Its size is taken before refreshing, so a listener
        // added again on each reload would make the list grow.
        val listeners = TabLayout::class.java.getDeclaredField("selectedListeners").apply { isAccessible = true }
        val before = (listeners.get(tabs) as List<*>).size
        // Takes the private refresh listener and calls it directly, doing what a pull gesture
        // would do without any touch events.
        val onRefresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener
        repeat(2) {
            // Set to true first, so that the wait below sees it become false only when this reload
            // has finished.
            refresh.isRefreshing = true
            onRefresh.onRefresh()
            waitFor { !refresh.isRefreshing && refresh.visibility == View.VISIBLE }
        }
        // An unchanged listener count and still two tabs mean that each reload replaced the old
        // tabs and listeners rather than adding to them.
        assertEquals(before, (listeners.get(tabs) as List<*>).size)
        assertEquals(2, tabs.tabCount)
        // the tabs still switch the pages
        expand(activity, 1, "Word work")
    }

    @Test
    fun enteringALiveLessonOpensTheDeviceCheckScreenWithTheLesson() {
        val activity = open()
        // Child 2 is the third lesson of "Stories", the "Book club" row that shows "Live now".
        expand(activity, 1, "Stories").getChildAt(2).performClick()
        // The activity may start asynchronously, so the test polls with peek, which does not
        // consume the intent, and then takes it with nextStartedActivity.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LiveSettingPreviewActivity::class.java.name, started.component!!.className)
        assertEquals(7201012L, started.getLongExtra("liveId", 0))
        assertEquals("Book club", started.getStringExtra("title"))
        assertEquals(4, started.getIntExtra("currentStudent", 0))
        assertEquals(1795114800000L, started.getLongExtra("startTime", 0))
        assertEquals(1795118400000L, started.getLongExtra("endTime", 0))
        // a login without a user name: the screen gets an empty one
        assertEquals("", started.getStringExtra("nickName"))
    }

    @Test
    fun anEndedLessonOpensItsReplayWhichPlaysThePartsInOrderAndReportsTheWatchedPosition() {
        // Every part reports 12000 ms, so the shadow player finishes each part after 12 s of
        // looper time.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(12_000, 0) }
        // Called before open() because the heartbeats are read back from ServerSetup.server below.
        ServerSetup.readXbkHost()
        val activity = open()
        // No wait is needed here: clicking an ended lesson starts the replay at once.
        expand(activity, 0, "Phonics").getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(XbkReplayPLayActivity::class.java.name, started.component!!.className)
        // playbackUrl carries a JSON array of part URLs. Only their last path segments are
        // compared, so the host does not matter.
        val parts = JSONArray(started.getStringExtra("playbackUrl"))
        assertEquals(listOf("part1.mp4", "part2.mp4"), (0 until parts.length()).map { Uri.parse(parts.getString(it)).lastPathSegment })

        val replay = Robolectric.buildActivity(XbkReplayPLayActivity::class.java, started).setup()
        // 12.5 s passes the end of the 12 s first part, so playback has moved to index 1 and is
        // still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12_500))
        assertEquals(1, replay.get().currentPlayingPos)
        assertTrue(replay.get().playerView!!.isPlaying)
        // Another 12.5 s ends part two. The toast history must contain the auto-next text, and the
        // latest toast must be the all-done text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12_500))
        assertTrue(ShadowToast.showedToast("即将自动播放下一段视频"))
        assertEquals("全部回放已播放完毕", ShadowToast.getTextOfLatestToast())

        // a heartbeat as each part starts and after each 10 s of it (in whole seconds; they may land in any order)
        val heartbeats = { JsonParser.parseString(URL(ServerSetup.server.baseUrl() + "course/v1/liveHeartbeat/heartbeat?liveId=7201001").readText())
            .asJsonObject.getAsJsonArray("data").map { it.asJsonObject["body"].asJsonObject["ext"].asJsonArray[0].asJsonObject["data"].asJsonObject } }
        // 4 = 2 parts × (one heartbeat at start + one at 10 s).
        waitFor { heartbeats().size == 4 }
        // Each heartbeat becomes a triple (part index, part URL, position in whole seconds), for
        // example (1, parts[1], 10). The triples are compared as sets because the heartbeats may
        // arrive in any order.
        assertEquals((0..1).flatMap { part -> listOf(0L, 10L).map { Triple(part, parts.getString(part), it) } }.toSet(),
            heartbeats().map { Triple(it["videoIndex"].asInt, it["videoUrl"].asString, it["position"].asLong / 1000) }.toSet())
        // This controller is not stored in the controller field, so the test tears it down itself.
        replay.pause().stop().destroy()
    }
}
