/*
 * Logs in u1001, opens MainActivity's Account tab and walks its entries: the profile name from the
 * server, the orders page, edit profile, about us, the contact popup and log out. The order
 * matters, because each nextStartedActivity read takes one started intent off the queue.
 */
package com.youdao.uclass.assistant.fragment.main

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.uclass.ServerSetup
import com.youdao.uclass.ServerSetup.waitFor
import com.youdao.uclass.account.activity.AboutUsActivity
import com.youdao.uclass.account.activity.EditProfileActivity
import com.youdao.uclass.account.activity.LoginActivity
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    @Test
    fun showsTheServersProfileCopiesTheContactAddressAndLogsOut() {
        val base = ServerSetup.use().baseUrl()
        // Logging in before the activity starts makes the profile request carry u1001.
        ServerSetup.logIn("u1001")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        var name: TextView? = null
        // The name view is looked up again on every check, because the Account page may not exist
        // until the tab has been selected.
        waitFor { name = activity.findViewById(R.id.tv_username); name?.text == "Lily Chen" }

        // the entries: orders web page on the server, edit profile, about us
        activity.findViewById<View>(R.id.tab_orders).performClick()
        // The orders address is built from the test server's base URL, so base + user/orders is
        // expected in the url extra.
        assertEquals(base + "user/orders", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        activity.findViewById<View>(R.id.tab_edit_profile).performClick()
        assertEquals(EditProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.tab_about_us).performClick()
        assertEquals(AboutUsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.tab_contact_us).performClick()
        // Tapping the e-mail line in the popup copies it, and the clipboard's first item must
        // equal the contact e-mail string resource.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_email_account).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals(app.getString(R.string.account_tab_contact_us_email), clip.toString())

        activity.findViewById<View>(R.id.tab_log_out).performClick()
        // Logging out needs the confirmation dialog's positive button; idling runs what that click
        // posted before the login state is read.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ke_bt_positive).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(YDAccountInfoManager.getInstance().isLogin)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
