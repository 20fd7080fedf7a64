package com.youdao.xbkhome.activity

import android.app.Activity
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import com.youdao.xbkHome.R
import com.youdao.xbkcommon.Const
import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbkhome.view.class_list.XbkClassListFragment
import com.youdao.xbkhome.view.dialog.CheckDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class XbkClassListActivityTest {

    /** Opens the class list as the host does, its requests going to a closed local port. */
    private fun openClassList(): XbkClassListActivity {
        val app = RuntimeEnvironment.getApplication()
        // the developer setting for the class host
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(Const.SpDevMode.Key.DEV_MODE_BASE_URL, "http://127.0.0.1:1").commit()
        AppTools.Init("wytools.xbk")
        XbkStatic.initConfig()
        assertEquals("http://127.0.0.1:1", XbkStatic.HOST)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        XbkClassListActivity.startXbkClassListActivity(host, "42", "Phonics")
        return Robolectric.buildActivity(XbkClassListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun text(view: View?) = (view as TextView).text.toString()

    @Test
    fun showsTheErrorStateWhenTheLessonsCannotBeLoaded() {
        val activity = openClassList()
        assertEquals("Phonics", text(activity.findViewById<View>(R.id.tv_course_title)))

        val emptyBg = activity.findViewById<View>(R.id.empty_bg)
        val deadline = System.currentTimeMillis() + 20_000
        while (emptyBg.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(View.VISIBLE, emptyBg.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.content_list).visibility)
        assertEquals(activity.getString(R.string.network_not_avail_promp), text(activity.findViewById<View>(R.id.empty_bg_msg)))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.retry_button).visibility)
    }

    @Test
    fun showUpgradeOpensTheUpgradeDialog() {
        val activity = openClassList()
        val fragment = activity.supportFragmentManager.fragments.single() as XbkClassListFragment

        fragment.showUpgrade("9.9.9", true, "http://127.0.0.1:1/xbk.apk", 0, false, "refresh")
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog() as CheckDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.update_tile), text(dialog.findViewById(R.id.title_text)))
        assertTrue(text(dialog.findViewById(R.id.content_text)).contains("9.9.9"))
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.custom_close).visibility)
    }
}
