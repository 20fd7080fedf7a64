package com.youdao.uclass.account.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.youdao.uclass.ServerSetup
import com.youdao.uclass.ServerSetup.waitFor
import com.youdao.uclass.account.R
import com.youdao.uclass.assistant.activity.MainActivity
import com.youdao.ydaccount.login.YDUserManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()

    @Subscribe
    fun onEvent(event: String) {
        events.add(event)
    }

    @Before
    fun setUp() {
        ServerSetup.use()
    }

    @Test
    fun newUserLogsInByPhoneAndCode() {
        FirebaseAuth.getInstance().firebaseAuthSettings.setAutoRetrievedSmsCodeForPhoneNumber("+16505550199", "246810")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_phone_number).setText("6505550199")
        val send = activity.findViewById<TextView>(R.id.tv_send_verification_code)
        send.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.login_send_verify_code_success), ShadowToast.getTextOfLatestToast())
        assertTrue(send.text.endsWith("s") && !send.isClickable)
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        assertEquals(app.getString(R.string.login_send_value), send.text.toString())

        activity.findViewById<EditText>(R.id.et_verification_code).setText("246810")
        activity.findViewById<View>(R.id.iv_privacy_checkbox).performClick()
        EventBus.getDefault().register(this)
        activity.findViewById<View>(R.id.btn_login).performClick()
        waitFor { activity.isFinishing }
        EventBus.getDefault().unregister(this)

        val user = ServerSetup.server.data().getAsJsonArray("users").map { it.asJsonObject }
            .single { it["mobile"].asString == "16505550199" }
        val account = YDUserManager.getInstance(app)
        assertEquals(user["userId"].asString, account.userId)
        assertEquals(user["cookies"].asJsonObject["DICT_SESS"].asString, account.sessionCookie)
        assertEquals(listOf("login_success"), events)
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast())

        // the account tab shows the new user (no name yet: the user id)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.findViewById<TabLayout>(com.youdao.uclass.assistant.R.id.tab_layout).getTabAt(2)!!.select()
        waitFor { main.findViewById<TextView>(com.youdao.uclass.assistant.R.id.tv_username)?.text == account.userId }
    }

    @Test
    fun refusesEmptyPhoneOrCodeAndAnUntickedPrivacyBox() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val login = activity.findViewById<View>(R.id.btn_login)
        activity.findViewById<View>(R.id.tv_send_verification_code).performClick()
        assertEquals(app.getString(R.string.login_invalid_phone_number), ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.et_phone_number).setText("6505550199")
        login.performClick()
        assertEquals(app.getString(R.string.login_invalid_phone_number), ShadowToast.getTextOfLatestToast())

        ShadowToast.reset()
        activity.findViewById<EditText>(R.id.et_verification_code).setText("123456")
        login.performClick()
        assertEquals(app.getString(R.string.login_not_accept_privacy), ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        activity.findViewById<View>(R.id.iv_google).performClick()
        assertEquals(app.getString(R.string.login_not_accept_privacy), ShadowToast.getTextOfLatestToast())
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
        assertFalse(YDUserManager.getInstance(app).isLogin)
    }
}
