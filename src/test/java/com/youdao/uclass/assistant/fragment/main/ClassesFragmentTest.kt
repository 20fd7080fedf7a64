/*
 * Opens the My classes tab and checks its three states: the error view when the server can't be
 * reached, the user's bought courses after a retry, and the not-logged-in view that leads to
 * login.
 */
package com.youdao.uclass.assistant.fragment.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.youdao.uclass.ServerSetup
import com.youdao.uclass.ServerSetup.waitFor
import com.youdao.uclass.account.activity.LoginActivity
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.activity.MainActivity
import com.youdao.uclass.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClassesFragmentTest {

    /**
     * The tab's fragment is created after the tab is selected, so the wait looks it up again until
     * it exists and has a view; after that requireView cannot fail.
     */
    private fun openClassesTab(): Pair<MainActivity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        var fragment: ClassesFragment? = null
        waitFor { fragment = activity.supportFragmentManager.fragments.filterIsInstance<ClassesFragment>().firstOrNull(); fragment?.view != null }
        return activity to fragment!!.requireView()
    }

    @Test
    fun failedRequestShowsErrorAndRetryLoadsTheUsersClasses() {
        val server = ServerSetup.use()
        ServerSetup.logIn("u1001")
        val port = server.port()
        // Stopping the server makes the tab's first request fail. The same port is reopened in
        // finally, so the retry reaches the same base URL even if the wait throws.
        server.stop()
        val view = try {
            openClassesTab().second.also { v -> waitFor { v.findViewById<View>(R.id.view_error).visibility == View.VISIBLE } }
        } finally {
            server.listen(port)
        }

        view.findViewById<View>(R.id.view_error).findViewById<View>(R.id.tv_retry).performClick()
        val list = view.findViewById<RecyclerView>(R.id.recyclerview_classes)
        waitFor { list.texts().containsAll(listOf("Reading Mastery Term 1", "Singapore Math Level 3")) }
        // u1001 bought three courses; the third is below them
        assertEquals(3, list.adapter!!.itemCount)
        list.scrollToPosition(2)
        waitFor { list.texts().contains("Reading Club Taster") }
        assertEquals(View.GONE, view.findViewById<View>(R.id.view_error).visibility)
    }

    @Test
    fun loggedOutShowsTheNotLoggedInViewWhichOpensLogin() {
        // There is no logIn here, so the tab starts logged out.
        ServerSetup.use()
        val (activity, view) = openClassesTab()
        val notLogin = view.findViewById<View>(R.id.view_not_login)
        waitFor { notLogin.visibility == View.VISIBLE }

        notLogin.findViewById<View>(R.id.tv_Login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
