/*
 * Logs in u1001, starts MainActivity and checks the home list built from the server: the trial and
 * advanced sections, the banner link, a course card's page, the 'more' link and a bought course's
 * detail screen. The results of clicks are read back through the started intents, in order.
 */
package com.youdao.uclass.assistant.fragment.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.youdao.uclass.ServerSetup
import com.youdao.uclass.ServerSetup.waitFor
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.activity.MainActivity
import com.youdao.uclass.assistant.fragment.TrialClassListFragment
import com.youdao.uclass.classes.activity.AfterSaleDetailActivity
import com.youdao.uclass.texts
import com.youdao.uclass.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Test
    fun showsTheServersSectionsAndOpensCoursesAndTheFullList() {
        val base = ServerSetup.use().baseUrl()
        ServerSetup.logIn("u1001")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val home = activity.findViewById<RecyclerView>(R.id.recyclerview_home)
        waitFor { home.texts().contains("Reading Club Taster") }
        assertTrue(home.texts().contains("Phonics Starter"))

        // the banner shown first (lowest sequence among the live ones) opens its link
        (activity.findViewById<View>(R.id.iv_home_banner).parent as View).performClick()
        assertEquals(base + "course/detail/201", shadowOf(activity).nextStartedActivity.getStringExtra("url"))

        // a card not bought opens the course page
        var card = home.viewWithText("Phonics Starter")!!
        // Climbs from the title text to its first ancestor with a click listener, which is the
        // card. If it reaches a parent that is not a View, the cast throws instead of looping
        // forever.
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        assertEquals(base + "course/detail/101", shadowOf(activity).nextStartedActivity.getStringExtra("url"))

        // 'more' opens the full trial list over the tabs
        activity.findViewById<View>(R.id.tv_more).performClick()
        ShadowLooper.idleMainLooper()
        // Idling lets the fragment transaction for the full list commit before the fragments are
        // searched.
        assertTrue(activity.supportFragmentManager.fragments.any { it is TrialClassListFragment })

        // below them, the advanced section
        home.scrollToPosition(2)
        waitFor { home.texts().contains("Reading Mastery Term 1") }
        assertTrue(home.texts().contains("Creative Writing Workshop"))

        // the course she bought (her cookie went with the request) opens its detail screen
        card = home.viewWithText("Reading Mastery Term 1")!!
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        // A bought course opens the native AfterSaleDetailActivity, not a web URL as the unbought
        // card did.
        assertEquals(AfterSaleDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
