/*
 * Opens the full trial class list from the home 'more' link, then scrolls it to check paging
 * against a server that holds 13 classes.
 */
package com.youdao.uclass.assistant.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.youdao.uclass.ServerSetup
import com.youdao.uclass.ServerSetup.waitFor
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.activity.MainActivity
import com.youdao.uclass.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrialClassListFragmentTest {

    @Test
    fun loadsTheNextPageAtTheBottomUntilTheServersTotal() {
        ServerSetup.use()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        waitFor { activity.findViewById<View>(R.id.tv_more) != null }
        activity.findViewById<View>(R.id.tv_more).performClick()
        var list: RecyclerView? = null
        // The list is looked up inside the wait because it exists only after 'more' has been
        // handled; ten or more rows means the first page has arrived.
        waitFor { list = activity.findViewById(R.id.recyclerview_trial_class); (list?.adapter?.itemCount ?: 0) >= 10 }
        val rv = list!!

        // the server holds 13 trial classes: the bottom of page 1 brings page 2, the last 3
        rv.scrollToPosition(9)
        // Page 1 gives rows 0–9. Reaching row 9 asks for page 2, which holds the remaining 3,
        // making 13.
        waitFor { rv.adapter!!.itemCount == 13 }
        rv.scrollToPosition(12)
        waitFor { rv.texts().contains("Music Theory Taster") }
        repeat(20) { waitFor { true }; Thread.sleep(20) } // time for any further page to come
        // 13 equals the server's total, so scrolling to the last row must not have asked for a
        // third page.
        assertEquals(13, rv.adapter!!.itemCount)
        assertTrue(rv.texts().contains("Chinese for Kids Taster"))
    }
}
