/*
 * Starts MainActivity and checks its tab bar: it has three titled tabs, the pager opens on the
 * first, and selecting a tab moves the pager and swaps the tab icons between their selected and
 * normal drawables.
 */
package com.youdao.uclass.assistant.activity

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.youdao.uclass.assistant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun showsThreeTabsAndSwitchesBetweenThem() {
        com.youdao.uclass.ServerSetup.use()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager_fragment)

        assertEquals(listOf("Home", "My classes", "Account"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, pager.currentItem)

        tabs.getTabAt(2)!!.select()
        // Runs anything the selection posted to the main looper before currentItem is read.
        ShadowLooper.idleMainLooper()

        assertEquals(2, pager.currentItem)
        // createdFromResId tells which drawable resource an icon was made from.
        assertEquals(R.drawable.icon_account_tab_selected, shadowOf(tabs.getTabAt(2)!!.icon).createdFromResId)
        assertEquals(R.drawable.icon_home_tab_normal, shadowOf(tabs.getTabAt(0)!!.icon).createdFromResId)
    }
}
