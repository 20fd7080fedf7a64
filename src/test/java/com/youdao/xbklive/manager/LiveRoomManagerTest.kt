package com.youdao.xbklive.manager

import android.content.Intent
import android.net.ConnectivityManager
import com.youdao.uclass.ServerSetup
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbklive.presenter.ConnectivityReceiver
import com.youdao.xbklive.presenter.XbkLiveRoomPresenter
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.xbksdk.sdk.media.MediaEventCenter
import com.youdao.xbksdk.sdk.media.SessionState
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.youdao.xbksdk.sdk.XBKSodaSDK"])
class LiveRoomManagerTest {
    private val app = RuntimeEnvironment.getApplication()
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
    fun checkAndJoinKeepsAJoinedSessionAndJoinsAgainAfterExit() {
        manager.join(app, "manager-room", "u1001")
        assertTrue(manager.isJoinedRoom)
        MediaEventCenter.Instance().sessionState.test().assertValue(SessionState.Joined)
        val service = XBKSodaSDK.getInstance().signalService

        manager.checkAndJoin(app, "manager-room", "u1001")
        assertSame(service, XBKSodaSDK.getInstance().signalService)

        XBKSodaSDK.getInstance().exit()
        assertFalse(XBKSodaSDK.getInstance().isJoin)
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
        assertFalse(presenter.hasDisconnectNetwork)

        presenter.hasPublishedVideoAndAudio = true
        receiver.onReceive(app, lost)
        ShadowLooper.idleMainLooper()
        assertTrue(presenter.hasDisconnectNetwork)
    }
}
