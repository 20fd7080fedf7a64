/*
 * Drives XbkLiveRoomActivity under Robolectric against the test server that ServerSetup provides,
 * with a TeacherSide member joined to the same sid acting as the teacher. Each test writes teacher
 * signals (set inserts, list adds, share or publish) and then steps the main looper through
 * waitFor until the room's views show the result. Where the room must answer, the test subscribes
 * to what the teacher receives with getRecv(...).test() before acting. Setup runs in a fixed
 * order: server and login, host re-read, activity setup, then the teacher joins and registers
 * itself in public.users. Teardown undoes this in reverse so the SDK singleton is no longer joined
 * when the next test opens its room.
 */
package com.youdao.xbklive.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.youdao.blitz.TeacherSide
import com.youdao.jssdk.YDKManager
import com.youdao.uclass.ServerSetup
import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbkcommon.utils.ExactTime
import com.youdao.xbklive.R
import com.youdao.xbklive.data.ImMessageBean
import com.youdao.xbklive.view.board.whiteBoard.SketchView
import com.youdao.xbklive.view.dialog.ClassOverDialogFragment
import com.youdao.xbklive.view.dialog.ExitTipDialogFragment
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.yjson.YJson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

/**
 * The live room screen, opened with the extras the device check screen's Enter gives it, in a room
 * whose teacher side (TeacherSide, a second member of the room's signalling) the tests drive.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.youdao.xbksdk.sdk.XBKSodaSDK"])
class XbkLiveRoomActivityTest {
    /**
     * The Robolectric application, used as the context for the intent, TeacherSide.join and the
     * network broadcasts.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<XbkLiveRoomActivity>
    private lateinit var room: XbkLiveRoomActivity
    private lateinit var teacher: TeacherSide

    /** Each test has a room (live) of its own: the room server keeps what a room was sent. */
    private val liveId = "${77 + next++}"

    @Before
    fun openRoom() {
        ServerSetup.use()
        ServerSetup.logIn("u1001")
        // Every MediaPlayer data source gets a 1000 ms duration with no preparation delay, so
        // anything the room plays can be prepared without registering each URL.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // as the app's router does before the live screens (AppTools.Init), the host read again
        ServerSetup.readXbkHost()
        // The same sid is both the intent extra and the room the teacher joins, which makes them
        // members of one room; the server's track query below uses the bare liveId instead.
        val sid = XbkStatic.PREFIX + liveId
        // end_time is one hour (3_600_000 ms) after start_time, both taken from the wall clock.
        val intent = Intent(app, XbkLiveRoomActivity::class.java)
            .putExtra("uid", "u1001").putExtra("sid", sid)
            .putExtra("start_time", System.currentTimeMillis()).putExtra("end_time", System.currentTimeMillis() + 3_600_000)
            .putExtra("title", "Phonics 3").putExtra("max_student", 6).putExtra("nickName", "Lily")
            .putExtra("voiceFlag", 1).putExtra("cameraFlag", 1)
        // setup() takes the activity through create, start, resume and visible before the teacher
        // exists.
        controller = Robolectric.buildActivity(XbkLiveRoomActivity::class.java, intent).setup()
        room = controller.get()
        teacher = TeacherSide.join(app, sid, "#t1")
        // The teacher's member record: role 1, client pc and uid #t1, inserted under its own uid
        // as key.
        teacher.set("public.users").insert("#t1", "{\"client\":\"pc\",\"time\":1,\"name\":\"Ms Green\",\"role\":1,\"uid\":\"#t1\"}")
        // One looper step, so the room handles the teacher's join before any test body runs.
        settle()
    }

    @After
    fun leave() {
        teacher.leave()
        // Any exception from the lifecycle calls is swallowed, for example after a test has
        // already finished the room, so the SDK exit below always runs.
        runCatching { controller.pause().stop().destroy() }
        // Exiting the SDK last leaves no joined session behind for the next test's room.
        XBKSodaSDK.getInstance().exit()
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // A ten-second wall-clock deadline; check throws IllegalStateException with "timed out"
        // once it passes.
        val end = System.currentTimeMillis() + 10_000
        // do-while runs at least one step before testing the condition, which is what makes
        // settle() a single step.
        do {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each step moves the paused looper's clock forward 100 ms and runs what has fallen
            // due. The sleep gives other threads about 20 ms to post their results, so the looper
            // clock advances faster than wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (!condition())
    }

    /**
     * The condition is always true, so this is exactly one 100 ms looper step.
     */
    private fun settle() = waitFor { true }

    /**
     * The view type is inferred at each call site; a wrong type only fails when the result is used
     * as that type.
     */
    private fun <T : View> find(id: Int): T = room.findViewById(id)

    /**
     * Looks up the id inside the given view, so the same tv_name id can be read in the self seat,
     * on the stage or in a chat row.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Blocking GET on the test server at baseUrl + path, with the body parsed as one JSON object.
     */
    private fun get(path: String): JsonObject =
        JsonParser.parseString(URL(ServerSetup.server.baseUrl() + path).readText()).asJsonObject

    @Test
    fun theTeacherPutsTheStudentOnStage() {
        // Before any signal, the self seat shows the nickName extra.
        assertEquals("Lily", text(find(R.id.self_seat), R.id.tv_name))
        // goOn first, then a stage rectangle for u1001; together they move the student's seat onto
        // the stage.
        teacher.set("public.goon").insert("u1001", "{\"goOn\":true}")
        teacher.set("public.stage").insert("u1001", "{\"x\":100,\"y\":50,\"width\":300,\"height\":225}")

        val stage = find<ViewGroup>(R.id.container_stage)
        // Exactly one child means only this student's seat is on the stage.
        waitFor { stage.childCount == 1 }
        assertEquals("Lily", text(stage.getChildAt(0), R.id.tv_name))
    }

    @Test
    fun cupsFromTheTeacherRaiseTheCount() {
        val seat = find<View>(R.id.self_seat)
        // The count starts at x0.
        assertEquals("x0", text(seat, R.id.tv_cup))
        // The cup value is a total, not an increment: the later insert of cup 2 gives x2, not x3.
        teacher.set("public.cup").insert("u1001", "{\"cup\":1}")
        val cupAnimation = find<View>(R.id.content_lottie)
        waitFor { cupAnimation.visibility == View.VISIBLE }
        waitFor { text(seat, R.id.tv_cup) == "x1" }
        teacher.set("public.cup").insert("u1001", "{\"cup\":2}")
        waitFor { text(seat, R.id.tv_cup) == "x2" }
    }

    @Test
    fun raisingTheHandReachesTheTeacherAndIsTracked() {
        // Subscribing before the touch ensures the insert cannot arrive before the observer
        // exists.
        val hands = teacher.set("public.handup").getRecv("u1001").test()
        val button = find<View>(R.id.btn_hand_up)
        // The hand reacts to the touch stream: ACTION_DOWN gives status 1, and the matching
        // ACTION_UP below gives status 2. Both events use time 0 at point (1, 1).
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        hands.awaitCount(1)
        assertEquals("{\"status\":1}", hands.values()[0].value)
        // the room's own echo of the raised hand is tracked on the server
        waitFor { get("app/student/track?liveId=$liveId").getAsJsonArray("data").size() == 1 }
        val track = get("app/student/track?liveId=$liveId").getAsJsonArray("data")[0].asJsonObject
        assertEquals("u1001", track["userId"].asString)
        assertEquals(0, track["type"].asInt)

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        hands.awaitCount(2)
        assertEquals("{\"status\":2}", hands.values()[1].value)
    }

    @Test
    fun aPushedQuestionPageIsAnswered() {
        val answers = teacher.set("public.interactAnswer").getRecv("info").test()
        val url = ServerSetup.server.baseUrl() + "live/question/q501"
        // The page URL travels Base64-encoded with NO_WRAP inside the pushwebs JSON. The WebView
        // must load the decoded plain URL for the assertion below to hold.
        teacher.set("public.pushwebs").insert("info",
            "{\"type\":1,\"url\":\"${Base64.encodeToString(url.toByteArray(), Base64.NO_WRAP)}\",\"interactId\":\"i9\"}")

        val board = find<ViewGroup>(R.id.question_board)
        // Visible with one child, the holder whose webView shows the pushed page.
        waitFor { board.visibility == View.VISIBLE && board.childCount == 1 }
        val web = board.getChildAt(0).findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // the page's answer button calls the JS bridge
        (shadowOf(web).getJavascriptInterface(YDKManager.BRIDGE_NAME) as YDKManager)
            .invoke("postAnswer", "{\"questionId\":\"q501\",\"rate\":100}", null)
        settle()
        answers.awaitCount(1)
        val answer = JsonParser.parseString(answers.values()[0].value).asJsonObject
        assertEquals("q501", answer["questionId"].asString)
        assertEquals(100, answer["rate"].asInt)
        // interactId i9 comes from the push, not from the page's answer payload, so the room must
        // add it to what it sends.
        assertEquals("i9", answer["interactId"].asString)
    }

    @Test
    fun theTeachersTimerCountsDown() {
        val timers = teacher.set("public.timer")
        timers.insert("timer", "{\"type\":0,\"start\":${System.currentTimeMillis()},\"duration\":60000}")
        val timer = find<View>(R.id.cv_timer)
        waitFor { timer.visibility == View.VISIBLE }
        val shown = text(timer, R.id.tv_timer)
        // Depending on whether a second has already passed, the first display of a 60000 ms timer
        // is 01:00 or 00:59; waiting for any change then proves it counts.
        assertTrue(shown, shown == "01:00" || shown == "00:59")
        waitFor { text(timer, R.id.tv_timer) != shown }

        // a timer set again replaces the running one, whose end then stops nothing
        // (started now by the room's clock, which the test's looper runs ahead of the wall clock)
        timers.insert("timer", "{\"type\":0,\"start\":${ExactTime.getCurrentTimeMilli()},\"duration\":2000}")
        timers.insert("timer", "{\"type\":0,\"start\":${ExactTime.getCurrentTimeMilli()},\"duration\":60000}")
        // hidden latches true if the timer disappears even once during the 3500 ms of wall time.
        // The replaced 2000 ms timer would have ended inside that window.
        var hidden = false
        val end = System.currentTimeMillis() + 3500
        waitFor { hidden = hidden || timer.visibility != View.VISIBLE; System.currentTimeMillis() > end }
        assertFalse(hidden)
    }

    @Test
    fun anAnswerCardIsAnsweredAndItsResultShown() {
        val sheet = teacher.set("public.answersheet")
        val answers = sheet.getRecv("u1001").test()
        // Three options give three choice rows, with rightAnswers [0] marking the first option as
        // correct.
        sheet.insert("problemContent", "{\"options\":[\"cat\",\"cake\",\"car\"],\"rightAnswers\":[0]}")
        val card = find<View>(R.id.answer_card)
        waitFor { card.visibility == View.VISIBLE && card.findViewById<RecyclerView>(R.id.recv_question_choice).childCount == 3 }

        // Selects the first row (index 0) and then submits. The answer sent is [0], which is in
        // rightAnswers, so the card closes and the board shows the "right" result text.
        card.findViewById<RecyclerView>(R.id.recv_question_choice).getChildAt(0).performClick()
        card.findViewById<View>(R.id.tv_submit_answer).performClick()
        answers.awaitCount(1)
        assertEquals(listOf(0), JsonParser.parseString(answers.values()[0].value).asJsonObject["answer"].asJsonArray.map { it.asInt })
        waitFor { card.visibility == View.GONE }
        assertEquals(room.getString(R.string.answer_card_text_right), text(find(R.id.rl_board_parent), R.id.tv_answer_card_result))
    }

    @Test
    fun theClassOverDialogEndsTheClass() {
        // isOver 1 on public.room opens the class-over dialog under the tag Warning.
        teacher.set("public.room").insert("isOver", "1")
        waitFor { room.supportFragmentManager.findFragmentByTag("Warning") is ClassOverDialogFragment }
        val dialog = room.supportFragmentManager.findFragmentByTag("Warning") as ClassOverDialogFragment
        // Settling after the fragment is found gives it time to create its view before
        // requireView.
        settle()
        val view = dialog.requireView()
        assertEquals(room.getString(R.string.room_abnormal_tile_classover), text(view, R.id.tv_title))
        view.findViewById<View>(R.id.btn_confirm).performClick()
        settle()
        assertTrue(room.isFinishing)
    }

    @Test
    fun aSecondCoursewareReplacesTheFirst() {
        val info = teacher.set("public.courseware.info")
        val web = find<View>(R.id.courseware_board).findViewById<WebView>(R.id.webView)
        val first = ServerSetup.server.baseUrl() + "courseware/1"
        // Both URLs are inserted under the same key info, so the second replaces the first and the
        // same WebView loads it.
        info.insert("info", "{\"url\":\"$first\"}")
        waitFor { shadowOf(web).lastLoadedUrl == first }
        val second = ServerSetup.server.baseUrl() + "courseware/2"
        info.insert("info", "{\"url\":\"$second\"}")
        waitFor { shadowOf(web).lastLoadedUrl == second }
    }

    @Test
    fun theTeachersStrokeIsDrawnOverTheCourseware() {
        teacher.list("public.courseware.whiteboard.line").Add("{\"id\":7,\"type\":0,\"erased\":false,\"color\":-65536," +
            "\"points\":[{\"x\":10,\"y\":10,\"f\":2,\"s\":0},{\"x\":40,\"y\":30,\"f\":2,\"s\":1},{\"x\":60,\"y\":50,\"f\":2,\"s\":2}]}")
        val sketch = find<View>(R.id.whiteboard_courseware).findViewById<SketchView>(R.id.sketch_view)
        // The teacher's three-point stroke becomes one stroke record in the courseware sketch,
        // keeping the id 7 it was sent with.
        waitFor { sketch.curSketchData.strokeRecordList.size == 1 }
        assertEquals(7, sketch.curSketchData.strokeRecordList[0].id)
    }

    @Test
    fun theChatShowsTheTeachersMessageAndSendsTheStudents() {
        val chat = find<View>(R.id.chat_view)
        val list = teacher.list("public.chatmessages")
        // The teacher's list receiver also sees the teacher's own Add, so the student's message is
        // the second value, which is why it awaits two.
        val sent = list.getRecv("public.chatmessages").test()
        list.Add(YJson.getString(ImMessageBean("0", "#t1", "Ms Green", 1, "Good morning!", System.currentTimeMillis()), ImMessageBean::class.java))
        val messages = chat.findViewById<ViewGroup>(R.id.ll_chat_messages)
        waitFor { messages.childCount == 1 }
        assertEquals("Ms Green", text(messages.getChildAt(0), R.id.tv_name))
        assertEquals("Good morning!", text(messages.getChildAt(0), R.id.tv_content))

        val send = chat.findViewById<View>(R.id.btn_send)
        send.performClick()
        // An empty input shows the custom toast layout with the empty-message text and sends
        // nothing.
        assertEquals("消息为空", text(ShadowToast.getLatestToast().view!!, R.id.toast_common_text))
        chat.findViewById<EditText>(R.id.et_chat_input).setText("Hello, Ms Green!")
        send.performClick()
        sent.awaitCount(2)
        val message = YJson.getObj(sent.values()[1].value, ImMessageBean::class.java)
        assertEquals("u1001", message.uid)
        assertEquals("Hello, Ms Green!", message.content)
        waitFor { messages.childCount == 2 }
        assertEquals("Hello, Ms Green!", text(messages.getChildAt(1), R.id.tv_content))

        // mute 1 on public.chatadmin disables both the input field and the send button.
        teacher.set("public.chatadmin").insert("mute", "1")
        waitFor { !chat.findViewById<View>(R.id.et_chat_input).isEnabled && !send.isEnabled }
    }

    @Test
    fun aCoursewareGrantCrownsTheStudent() {
        val crown = find<View>(R.id.self_seat).findViewById<View>(R.id.iv_crown)
        val auth = teacher.set("public.courseware.auth")
        // On courseware.auth, status 0 shows the crown and status 1 hides it again.
        auth.insert("u1001", "{\"status\":0}")
        waitFor { crown.visibility == View.VISIBLE }
        auth.insert("u1001", "{\"status\":1}")
        waitFor { crown.visibility != View.VISIBLE }
    }

    @Test
    fun theSettingsPopupTurnsOnEasyMode() {
        find<View>(R.id.btn_setting).performClick()
        settle()
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        // The mask view2_mengceng is visible while the popup is showing; dismissing the popup
        // hides it again.
        assertEquals(View.VISIBLE, find<View>(R.id.view2_mengceng).visibility)
        popup.contentView.findViewById<View>(R.id.iv_btn_easy_mode).performClick()
        settle()
        assertEquals(View.VISIBLE, find<View>(R.id.tv_easy_mode_title).visibility)
        popup.dismiss()
        settle()
        assertEquals(View.GONE, find<View>(R.id.view2_mengceng).visibility)
    }

    @Test
    fun leavingAsksFirstAndQuitsOnConfirm() {
        find<View>(R.id.tv_back).performClick()
        settle()
        // The exit dialog is found by the tag exit. Cancel leaves the room running; the back press
        // opens the dialog again, and its confirm finishes the room.
        val exit = room.supportFragmentManager.findFragmentByTag("exit") as ExitTipDialogFragment
        exit.requireView().findViewById<View>(R.id.btn_cancel).performClick()
        settle()
        assertTrue(!room.isFinishing)
        room.onBackPressed()
        settle()
        (room.supportFragmentManager.findFragmentByTag("exit") as ExitTipDialogFragment)
            .requireView().findViewById<View>(R.id.btn_confirm).performClick()
        settle()
        assertTrue(room.isFinishing)
    }

    @Test
    fun losingTheNetworkShowsTheBanner() {
        teacher.set("public.goon").insert("u1001", "{\"goOn\":true}")
        // The network loss is only counted once audio and video are published, which is why going
        // on stage and waiting for this flag come first.
        waitFor { room.presenter!!.hasPublishedVideoAndAudio }
        val banner = find<View>(R.id.cl_network_warn)
        // EXTRA_NO_CONNECTIVITY true shows the banner; a later CONNECTIVITY_ACTION without the
        // extra hides it.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true))
        waitFor { banner.visibility == View.VISIBLE }
        assertEquals(room.getString(R.string.room_disconnect_network_warn), text(room.window.decorView, R.id.tv_network_warn))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor { banner.visibility == View.GONE }
    }

    @Test
    fun theTeachersLocalVideoPlaysOnTheBoard() {
        val url = ServerSetup.server.baseUrl() + "video/v1.mp4"
        // The room status is set to mode 0 with subMode 4 before the local video URL arrives.
        teacher.set("public.room").insert("status", "{\"mode\":0,\"subMode\":4}")
        teacher.set("public.localvideo").insert("url", url)
        val video = find<ViewGroup>(R.id.video)
        waitFor { video.visibility == View.VISIBLE && video.childCount == 1 }
        // The VideoView added to the video container must end up with exactly the URL the teacher
        // sent.
        waitFor { shadowOf(video.getChildAt(0) as VideoView).videoURIString == url }
    }

    @Test
    fun theTeachersPptAndScreenShareAreShown() {
        teacher.share(true)
        val ppt = find<ViewGroup>(R.id.live_ppt)
        // Sharing puts a SurfaceView as the first child of the ppt container; mode 1 then shows
        // the share board the same way.
        waitFor { ppt.visibility == View.VISIBLE && ppt.getChildAt(0) is SurfaceView }

        teacher.set("public.room").insert("status", "{\"mode\":1}")
        val share = find<ViewGroup>(R.id.share_board)
        waitFor { share.visibility == View.VISIBLE && share.getChildAt(0) is SurfaceView }
        // full screen hides the seats, a second tap brings them back
        find<View>(R.id.iv_fullscreen_control).performClick()
        assertEquals(View.GONE, find<View>(R.id.nsv_seat).visibility)
        find<View>(R.id.iv_fullscreen_control).performClick()
        assertEquals(View.VISIBLE, find<View>(R.id.nsv_seat).visibility)

        // Stopping the share hides the ppt container again.
        teacher.share(false)
        waitFor { ppt.visibility == View.GONE }
    }

    companion object {
        /**
         * A new test-class instance is made for each test, but this counter is shared, so the
         * first room is 77, the next 78, and so on.
         */
        private var next = 0
    }
}
