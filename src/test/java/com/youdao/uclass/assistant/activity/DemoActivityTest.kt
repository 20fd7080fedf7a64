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

@RunWith(RobolectricTestRunner::class)
class DemoActivityTest {
    @Before
    fun useServer() {
        ServerSetup.use()
    }


    @Test
    fun buttonsOpenTheirScreensAndTestTheStore() {
        val activity = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        fun opens(button: Int) = activity.findViewById<android.view.View>(button).performClick()
            .let { shadowOf(activity).nextStartedActivity }
        mapOf(R.id.btn_open_main to MainActivity::class.java, R.id.btn_open_login to LoginActivity::class.java,
            R.id.btn_open_dev_mode to DevModeActivity::class.java, R.id.btn_open_after_sale to AfterSaleDetailActivity::class.java,
            R.id.btn_open_native_edit to EditProfileActivity::class.java, R.id.btn_firebase_test to EmailActivity::class.java
        ).forEach { (button, screen) -> assertEquals(screen.name, opens(button).component!!.className) }

        activity.findViewById<EditText>(R.id.et_web_url).setText("about:blank")
        assertEquals("about:blank", opens(R.id.btn_open_webview).getStringExtra("url"))

        opens(R.id.btn_test_mmkv)
        assertEquals(50, KVUtil.kv.decodeInt("int1", 0))
        assertEquals(50L, KVUtil.kv.decodeLong("long1", 0))
    }
}
