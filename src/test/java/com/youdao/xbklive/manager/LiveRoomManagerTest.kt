/*
 * Tests the signalling and media layer under the live room: LiveRoomManager joins the XBKSodaSDK
 * singleton to a room, and a TeacherSide in the same room exchanges set, list and stream events
 * with it. Before each test the server is selected and AppTools is initialised; afterwards the SDK
 * is exited so every test joins afresh. The other tests cover how checkAndJoin reuses or rebuilds
 * a session, how ConnectivityReceiver waits for published media, and how a running room answers a
 * server.log request.
 */
package com.youdao.xbklive.manager

import android.content.Intent
import android.net.ConnectivityManager
import com.google.gson.JsonParser
import com.youdao.blitz.TeacherSide
import com.youdao.uclass.ServerSetup
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbklive.activity.XbkLiveRoomActivity
import com.youdao.xbklive.presenter.ConnectivityReceiver
import com.youdao.xbklive.presenter.XbkLiveRoomPresenter
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.xbksdk.sdk.media.MediaChannelType
import com.youdao.xbksdk.sdk.media.MediaEventCenter
import com.youdao.xbksdk.sdk.media.MediaSetting
import com.youdao.xbksdk.sdk.media.MediaStreamAction
import com.youdao.xbksdk.sdk.media.MediaStreamType
import com.youdao.xbksdk.sdk.media.SessionState
import com.youdao.xbksdk.sdk.signal.SignalType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.youdao.xbksdk.sdk.XBKSodaSDK"])
class LiveRoomManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use calls getInstance again; !! throws if it returns null.
     */
    private val manager get() = LiveRoomManager.getInstance()!!

    @Before
    fun useServer() {
        ServerSetup.use()
        AppTools.Init("wytools.xbk")
    }

    @After
    fun exit() {
        XBKSodaSDK.getInstance().exit()
    }

    @Test
    fun membersOfARoomSeeEachOthersSetAndListChangesAndStreams() {
        // The student joins through the manager and the teacher through TeacherSide, both under
        // the same room name.
        manager.join(app, "two-members-room", "u1001")
        val student = XBKSodaSDK.getInstance().signalService
        val teacher = TeacherSide.join(app, "two-members-room", "#t1")

        // the teacher awards a cup: the student's set delivers it under the student's key
        val cups = student.getSyncSet("public.cup").getRecv("u1001").test()
        teacher.set("public.cup").insert("u1001", "{\"cup\":2}")
        // assertValue needs exactly one value, so the insert arrives once, keyed by the student's
        // uid.
        cups.assertValue { it.type == SignalType.Insert && it.value == "{\"cup\":2}" }

        // the student raises and lowers a hand, the teacher sees the insert and the remove
        val hands = teacher.set("public.handup").getRecv("u1001").test()
        manager.setHandup("u1001", 1)
        student.getSyncSet("public.handup").remove("u1001")
        // Insert and then Remove, in that order, seen from the teacher's side of the same key.
        assertEquals(listOf(SignalType.Insert, SignalType.Remove), hands.values().map { it.type })
        assertEquals("{\"status\":1}", hands.values()[0].value)

        // a chat message the teacher adds reaches the student's list, keyed by the list's name
        val chat = student.getSyncList("public.chatmessages").getRecv("public.chatmessages").test()
        teacher.list("public.chatmessages").Add("hello")
        // The key is the list's own name, and listValue carries the whole list after the add, here
        // just hello.
        chat.assertValue { it.type == SignalType.Insert && it.value == "hello" && it.listValue == listOf("hello") }

        // the teacher's streams reach the realtime channel joined to the room
        teacher.publish(true)
        val realtime = XBKSodaSDK.getInstance().mediaService.getMediaChannel(MediaChannelType.Realtime)
        // join(MediaSetting()) emits true once the realtime channel is joined.
        realtime.join(MediaSetting()).test().assertValue(true)
        // Only #t1 Add actions count, and comparing as a set ignores order and repeats: both audio
        // and video must be present.
        assertEquals(setOf(MediaStreamType.AudioStream, MediaStreamType.VideoStream),
            realtime.mediaStream.test().values().filter { it.userId == "#t1" && it.streamAction == MediaStreamAction.Add }
                .map { it.streamType }.toSet())
        teacher.leave()
    }

    @Test
    fun checkAndJoinKeepsAJoinedSessionAndJoinsAgainAfterExit() {
        manager.join(app, "manager-room", "u1001")
        assertTrue(manager.isJoinedRoom)
        MediaEventCenter.Instance().sessionState.test().assertValue(SessionState.Joined)
        val service = XBKSodaSDK.getInstance().signalService

        // While joined, checkAndJoin keeps the same signal service instance.
        manager.checkAndJoin(app, "manager-room", "u1001")
        assertSame(service, XBKSodaSDK.getInstance().signalService)

        XBKSodaSDK.getInstance().exit()
        assertFalse(XBKSodaSDK.getInstance().isJoin)
        // After exit isJoin is false, and checkAndJoin builds a new service.
        manager.checkAndJoin(app, "manager-room", "u1001")
        assertNotSame(service, XBKSodaSDK.getInstance().signalService)
        // the new session has the room's keys registered again
        XBKSodaSDK.getInstance().signalService.getSyncSet("public.handup")
    }

    @Test
    fun aLostNetworkCountsOnlyOnceAudioAndVideoArePublished() {
        val presenter = XbkLiveRoomPresenter()
        val receiver = ConnectivityReceiver(presenter)
        val lost = Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true)
        receiver.onReceive(app, lost)
        // With hasPublishedVideoAndAudio still false, the lost connection is not recorded.
        assertFalse(presenter.hasDisconnectNetwork)

        presenter.hasPublishedVideoAndAudio = true
        receiver.onReceive(app, lost)
        // The looper runs before the second check so work the receiver posts to the main thread is
        // counted.
        ShadowLooper.idleMainLooper()
        assertTrue(presenter.hasDisconnectNetwork)
    }

    @Test
    fun aServerLogRequestUploadsTheMediaLogAndWritesItsReceipt() {
        // the engine's media log, where the SDK writes it
        val log = File(app.getExternalFilesDir(""), "soda.media.log_0")
        log.writeText("media session joined\n")
        // This sid has no XbkStatic.PREFIX, and the teacher joins the same plain name.
        val intent = Intent(app, XbkLiveRoomActivity::class.java).putExtra("uid", "u1001").putExtra("sid", "log-room")
            .putExtra("nickName", "Lily")
        val room = Robolectric.buildActivity(XbkLiveRoomActivity::class.java, intent).setup()
        val teacher = TeacherSide.join(app, "log-room", "#t1")
        val receipts = teacher.set("server.log.receipt").getRecv("u1001").test()
        // The request's id log-7 must come back in the receipt, whose url serves a byte-for-byte
        // copy of the log file.
        teacher.set("server.log").insert("u1001", "{\"id\":\"log-7\",\"timestamp\":${System.currentTimeMillis()}}")

        // Uses ServerSetup's waitFor, since this class has no looper helper of its own.
        ServerSetup.waitFor { receipts.values().isNotEmpty() }
        val receipt = JsonParser.parseString(receipts.values()[0].value).asJsonObject
        assertEquals("log-7", receipt["id"].asString)
        assertArrayEquals(log.readBytes(), URL(receipt["url"].asString).readBytes())
        teacher.leave()
        room.pause().stop().destroy()
    }
}
