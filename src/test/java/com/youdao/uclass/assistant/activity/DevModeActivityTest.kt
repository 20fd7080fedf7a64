/*
 * Checks DevModeActivity's options list: choosing or typing an API or web base URL writes it to
 * the key-value store, and a typed page address opens WebViewActivity. open() lays out the list so
 * that its rows exist as children. typeAndSave fills and saves the newest edit dialog, which a
 * test opens by clicking a row first.
 */
package com.youdao.uclass.assistant.activity

import org.junit.Before
import com.youdao.uclass.ServerSetup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.constant.HttpConsts
import com.youdao.uclass.assistant.dev.view.KeRadioGroup
import com.youdao.uclass.assistant.dev.view.SimpleEditDialog
import com.youdao.uclass.common.util.KVUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DevModeActivityTest {
    @Before
    fun useServer() {
        ServerSetup.use()
    }


    private fun open(): Pair<DevModeActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(DevModeActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_dev_options_list)
        // A detached RecyclerView lays out no rows. Measuring with unspecified specs and laying
        // out at 1080×2400 makes it bind its first rows, so getChildAt(0..2) returns them.
        list.measure(0, 0); list.layout(0, 0, 1080, 2400)
        return activity to list
    }

    /** Types [text] into the open edit dialog and saves. */
    private fun DevModeActivity.typeAndSave(text: String) {
        // Showing the dialog is a fragment transaction that runs on the main looper, so the looper
        // is idled before the lookup. last() throws if no edit dialog was added, and requireView
        // throws if its view was not created.
        ShadowLooper.idleMainLooper()
        val dialog = supportFragmentManager.fragments.filterIsInstance<SimpleEditDialog>().last().requireView()
        dialog.findViewById<EditText>(R.id.et_group_name).setText(text)
        dialog.findViewById<TextView>(R.id.tv_save).performClick()
        // Runs what saving posted before the test reads the store.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun switchingAndTypingTheBaseUrlWritesTheStore() {
        val (activity, list) = open()
        // Row 0 is the API base URL selector, row 1 the web base URL selector and row 2 the page
        // opener; these casts fail if that order changes.
        val api = list.getChildAt(0) as KeRadioGroup
        val group = api.findViewById<RadioGroup>(R.id.rg_selector)
        // Choosing the second option stores its address at once.
        group.getChildAt(1).performClick()
        assertEquals("https://api-test.service.example/", KVUtil.kv.decodeString("dev_mode_base_url"))

        // a typed address that is not http(s) changes nothing; a valid one is stored and shown
        val setUrl = api.findViewById<TextView>(R.id.tv_set_url)
        setUrl.performClick(); activity.typeAndSave("ftp://x")
        assertEquals("https://api-test.service.example/", KVUtil.kv.decodeString("dev_mode_base_url"))
        setUrl.performClick(); activity.typeAndSave("https://api.other.example/")
        assertEquals("https://api.other.example/", KVUtil.kv.decodeString("dev_mode_base_url"))
        // -1 means no radio button is checked, so a typed address clears the selection.
        assertEquals(-1, group.checkedRadioButtonId)
        // HttpConsts reads the base URLs once per process: this one keeps the address it started
        // with, the next start's class initialisation reads the stored one
        assertEquals(ServerSetup.server.baseUrl(), HttpConsts.BASE_URL)
        assertEquals("https://api.other.example/", HttpConsts.getBaseUrl())

        (list.getChildAt(1) as KeRadioGroup).findViewById<RadioGroup>(R.id.rg_selector).getChildAt(1).performClick()
        assertEquals("https://test.service.example/", KVUtil.kv.decodeString("dev_mode_base_web_url"))
        assertEquals(ServerSetup.server.baseUrl(), HttpConsts.BASE_WEB_URL)
        assertEquals("https://test.service.example/", HttpConsts.getBaseWebUrl())
    }

    @Test
    fun typedUrlOpensTheWebPage() {
        val (activity, list) = open()
        list.getChildAt(2).performClick()
        activity.typeAndSave("https://www.course-portal.example/x")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals("https://www.course-portal.example/x", started.getStringExtra("url"))
    }
}
