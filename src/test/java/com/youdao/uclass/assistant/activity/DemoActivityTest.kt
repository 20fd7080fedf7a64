/*
 * Drives DemoActivity's debug buttons under Robolectric and checks what each one does: the screen
 * it starts, the values it writes to KVUtil.kv, the lines it logs under the tag Degod, the toasts
 * it shows, or the exception it throws. Every test builds a fresh activity after
 * ServerSetup.use(), clicks buttons and then reads Robolectric's shadows. Each nextStartedActivity
 * read takes one intent off a queue, so clicks and reads must stay in the same order.
 */
package com.youdao.uclass.assistant.activity

import org.junit.Before
import com.youdao.uclass.ServerSetup
import android.widget.EditText
import com.firebase.ui.auth.ui.email.EmailActivity
import com.youdao.uclass.account.activity.EditProfileActivity
import com.youdao.uclass.account.activity.LoginActivity
import com.youdao.uclass.assistant.R
import com.youdao.uclass.classes.activity.AfterSaleDetailActivity
import com.youdao.uclass.common.util.KVUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import android.Manifest
import android.content.Intent
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.youdao.ydaccount.activity.FacebookCallbackActivity
import com.youdao.ydaccount.activity.GoogleCallbackActivity
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue

@RunWith(RobolectricTestRunner::class)
class DemoActivityTest {
    @Before
    fun useServer() {
        ServerSetup.use()
    }


    @Test
    fun buttonsOpenTheirScreensAndTestTheStore() {
        val activity = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        // Clicks the view with the given id and returns the next queued started intent, or null if
        // the click started nothing; let discards the click's Boolean result.
        fun opens(button: Int) = activity.findViewById<android.view.View>(button).performClick()
            .let { shadowOf(activity).nextStartedActivity }
        mapOf(R.id.btn_open_main to MainActivity::class.java, R.id.btn_open_login to LoginActivity::class.java,
            R.id.btn_open_dev_mode to DevModeActivity::class.java, R.id.btn_open_after_sale to AfterSaleDetailActivity::class.java,
            R.id.btn_open_native_edit to EditProfileActivity::class.java, R.id.btn_firebase_test to EmailActivity::class.java
        ).forEach { (button, screen) -> assertEquals(screen.name, opens(button).component!!.className) }

        activity.findViewById<EditText>(R.id.et_web_url).setText("about:blank")
        assertEquals("about:blank", opens(R.id.btn_open_webview).getStringExtra("url"))

        opens(R.id.btn_test_mmkv)
        // The default 0 makes a missing key fail the check instead of passing it.
        assertEquals(50, KVUtil.kv.decodeInt("int1", 0))
        assertEquals(50L, KVUtil.kv.decodeLong("long1", 0))
    }

    /**
     * Clicks and then runs everything queued on the main looper, so the callbacks, toasts and log
     * lines that the click posts have happened before the test reads them.
     */
    private fun DemoActivity.press(button: Int) {
        findViewById<View>(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun signInButtonsReachTheirStandIns() {
        val activity = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        mapOf(R.id.btn_google_login to GoogleCallbackActivity::class.java, R.id.btn_facebook_login to FacebookCallbackActivity::class.java)
            .forEach { (button, screen) ->
                activity.press(button)
                assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
            }

        // the demo number gets a code; a wrong one is refused; e-mail register, then its token
        FirebaseAuth.getInstance().firebaseAuthSettings.setAutoRetrievedSmsCodeForPhoneNumber("+10005550100", "123456")
        activity.press(R.id.btn_send_code)
        // 654321 is not the code registered for the number, so the phone login that follows is
        // expected to log an error.
        activity.findViewById<EditText>(R.id.et_ver_code).setText("654321")
        activity.press(R.id.btn_phone_code_login)
        activity.press(R.id.btn_register_email); activity.press(R.id.btn_email_login)
        // Only the last five Degod lines are compared, and only their first word up to the first
        // space. Earlier logging and the text after that word can change without failing the test,
        // and the expected order follows the order of the presses.
        val logs = ShadowLog.getLogsForTag("Degod").takeLast(5).map { it.msg.substringBefore(' ') }
        assertEquals(listOf("onCodeSent", "onError:", "success", "currentAuth", "success"), logs)
    }

    @Test
    fun netPermissionPrintAndCrashButtons() {
        val activity = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        // no-ops and print run without error; the pay buttons reach no billing and start nothing
        listOf(R.id.btn_test_account_info, R.id.btn_test_printManager, R.id.btn_test_printHelper,
            R.id.btn_pay, R.id.btn_wx_pay, R.id.btn_zhifubao_pay).forEach { activity.press(it) }
        // nextStartedActivity returns null only when nothing is queued, so this one check covers
        // all six presses.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        activity.press(R.id.btn_open_unity)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.dataString!!.endsWith(".pdf"))

        // the network test asks the app's server for the logged-in user's profile
        ServerSetup.logIn("u1001")
        // The login has to come before the press so that the request is made for u1001, whose
        // profile name must appear in the log.
        activity.press(R.id.btn_test_net)
        ServerSetup.waitFor { ShadowLog.getLogsForTag("Degod").any { "Lily Chen" in it.msg } }

        // the live class asks for the camera first, then the microphone, then enters on the xbk host
        activity.press(R.id.btn_open_xbk_inner)
        // Permissions are checked again on each press. With none granted the camera message shows,
        // with only the camera granted the microphone message shows, and the class opens only when
        // both are granted.
        assertEquals("此功能需要开启相机权限", ShadowToast.getTextOfLatestToast())
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.press(R.id.btn_open_xbk_inner)
        assertEquals("此功能需要开启麦克风权限", ShadowToast.getTextOfLatestToast())
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ServerSetup.readXbkHost()
        activity.press(R.id.btn_open_xbk_inner)
        ServerSetup.waitFor { ShadowLog.getLogsForTag("Degod").any { "Story circle" in it.msg } }
        // performClick is called directly, not through press, so the RuntimeException must come
        // from the click handler itself; an exception posted to the looper would escape this
        // assertion.
        assertThrows(RuntimeException::class.java) { activity.findViewById<View>(R.id.btn_test_crash).performClick() }
    }
}
