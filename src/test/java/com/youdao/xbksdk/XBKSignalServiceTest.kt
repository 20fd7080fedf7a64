package com.youdao.xbksdk

import com.youdao.blitz.TeacherSide
import com.youdao.uclass.ServerSetup
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.xbksdk.sdk.signal.SignalType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.youdao.xbksdk.sdk.XBKSodaSDK"])
class XBKSignalServiceTest {
    private val app = RuntimeEnvironment.getApplication()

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
    fun membersOfARoomSeeEachOthersSetAndListChanges() {
        LiveRoomManager.getInstance()!!.join(app, "signal-room", "u1001")
        val student = XBKSodaSDK.getInstance().signalService
        val teacher = TeacherSide.join(app, "signal-room", "#t1")

        // the teacher awards a cup: the student's set delivers it under the student's key
        val cups = student.getSyncSet("public.cup").getRecv("u1001").test()
        teacher.set("public.cup").insert("u1001", "{\"cup\":2}")
        cups.assertValue { it.type == SignalType.Insert && it.value == "{\"cup\":2}" }

        // the student raises and lowers a hand, the teacher sees the insert and the remove
        val hands = teacher.set("public.handup").getRecv("u1001").test()
        LiveRoomManager.getInstance()!!.setHandup("u1001", 1)
        student.getSyncSet("public.handup").remove("u1001")
        assertEquals(listOf(SignalType.Insert, SignalType.Remove), hands.values().map { it.type })
        assertEquals("{\"status\":1}", hands.values()[0].value)

        // a chat message the teacher adds reaches the student's list, keyed by the list's name
        val chat = student.getSyncList("public.chatmessages").getRecv("public.chatmessages").test()
        teacher.list("public.chatmessages").Add("hello")
        chat.assertValue { it.type == SignalType.Insert && it.value == "hello" && it.listValue == listOf("hello") }
        teacher.leave()
    }
}
