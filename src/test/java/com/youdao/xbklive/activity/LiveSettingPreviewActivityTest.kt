/*
 * Tests LiveSettingPreviewActivity, the device check screen shown before a live lesson, which
 * joins an XBKSodaSDK session and opens the camera preview. enterLesson starts the screen through
 * JumpRouterManager from a bare host activity and returns the intent it produced. Most tests grant
 * the camera and microphone first and then build the preview from that intent. The config makes
 * Robolectric load XBKSodaSDK through its instrumenting class loader. exit() leaves the SDK
 * session after each test, because the session otherwise lasts into the next test.
 */
package com.youdao.xbklive.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.youdao.blitz.RtcEngine
import com.youdao.blitz.webrtc.ViERenderer
import com.youdao.uclass.ServerSetup
import com.youdao.uclass.common.router.JumpRouterManager
import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbklive.R
import com.youdao.xbklive.view.device.LiveRoomSettingView
import com.youdao.xbksdk.sdk.XBKSodaSDK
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.youdao.xbksdk.sdk.XBKSodaSDK"])
class LiveSettingPreviewActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by enterLesson(). The permission test reads from it the permission request that was
     * made.
     */
    private lateinit var host: Activity

    @Before
    fun useServer() {
        ServerSetup.use()
        ServerSetup.logIn("u1001")
        // the test sound: Robolectric's player plays nothing but must be told the file's length
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    @After
    fun exit() {
        XBKSodaSDK.getInstance().exit()
    }

    /** Enters the live lesson as the app does from a screen; the intent of the device check. */
    private fun enterLesson(): Intent {
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Lesson 42, "Fractions", at most 6 students, start 1000, end 5000, nickname "Lily". The
        // room's extras are checked against these values.
        JumpRouterManager.instance.startXbkLiveSettingsActivity(host, 42L, "Fractions", 6, 1000L, 5000L, "Lily")
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun joinsShowsThePreviewAndEnterOpensTheLiveRoomWithItsExtras() {
        // Granted before the build so that setup opens the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val preview = Robolectric.buildActivity(LiveSettingPreviewActivity::class.java, enterLesson()).setup().get()
        assertTrue(XBKSodaSDK.getInstance().isJoin)
        val device = RtcEngine.SDK().MediaService().Device()
        assertTrue(device.IsCameraOpened())
        // The preview container's first child is the camera's render surface.
        val render = preview.findViewById<FrameLayout>(R.id.fl_camera_preview_container).getChildAt(0) as SurfaceView
        // The front camera, used by default, is mirrored.
        assertTrue(ViERenderer.isRenderMirror(render))

        // the back camera is not mirrored
        preview.findViewById<View>(R.id.tv_camera_back).performClick()
        assertFalse(ViERenderer.isRenderMirror(render))

        preview.findViewById<View>(R.id.tv_enter_room).performClick()
        val room = shadowOf(preview).nextStartedActivity
        assertEquals(XbkLiveRoomActivity::class.java.name, room.component!!.className)
        assertEquals("u1001", room.getStringExtra("uid"))
        // sid is XbkStatic.PREFIX followed by the live id, here 42.
        assertEquals(XbkStatic.PREFIX + 42, room.getStringExtra("sid"))
        assertEquals(1000L, room.getLongExtra("start_time", 0))
        assertEquals(5000L, room.getLongExtra("end_time", 0))
        assertEquals("Fractions", room.getStringExtra("title"))
        assertEquals(6, room.getIntExtra("max_student", 0))
        assertEquals("Lily", room.getStringExtra("nickName"))
        // Both flags are 1 because both permissions were granted; the refused test sees -1.
        assertEquals(1, room.getIntExtra("voiceFlag", 0))
        assertEquals(1, room.getIntExtra("cameraFlag", 0))
        assertTrue(preview.isFinishing)
        assertFalse(device.IsCameraOpened())
        // the room keeps the session the device check joined
        assertTrue(XBKSodaSDK.getInstance().isJoin)
    }

    @Test
    fun theDeviceCheckClosedWithoutEnteringReleasesTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val preview = Robolectric.buildActivity(LiveSettingPreviewActivity::class.java, enterLesson()).setup()
        val device = RtcEngine.SDK().MediaService().Device()
        assertTrue(device.IsCameraOpened())
        // Closing the screen without entering the room must still release the camera.
        preview.pause().stop().destroy()
        assertFalse(device.IsCameraOpened())
    }

    @Test
    fun refusedPermissionsAreAskedForAndTheDeviceCheckStillOpens() {
        // No permissions are granted here.
        val intent = enterLesson()
        assertEquals(LiveSettingPreviewActivity::class.java.name, intent.component!!.className)
        // Both flags stay -1 when the permissions are refused.
        assertEquals(-1, LiveRoomSettingView.mCameraFlag)
        assertEquals(-1, LiveRoomSettingView.mVoiceFlag)
        // lastRequestedPermission holds only the most recent request, made on the host, and that
        // request asked for RECORD_AUDIO alone.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(host).lastRequestedPermission.requestedPermissions.toList())
        // One toast per refused permission: the camera and the microphone.
        assertTrue(ShadowToast.showedToast("This feature requires the camera permission to be enabled"))
        assertTrue(ShadowToast.showedToast("This function requires the microphone permission to be enabled"))
    }
}
