/*
 * Opens WebViewActivity with url and title extras and checks how it sets up and drives its
 * WebView: the first load, the toolbar title, the user agent, the login cookies, the loading view,
 * back navigation, links the app handles, the JS bridge and the file chooser. The tests get the
 * WebView's clients and bridge from Robolectric's shadow and call them directly, as a page would.
 * Started intents and loaded URLs are then read back from the shadows.
 */
package com.youdao.uclass.assistant.activity

import org.junit.Before
import com.youdao.uclass.ServerSetup
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import com.youdao.jssdk.YDKManager
import com.youdao.uclass.account.activity.LoginActivity
import com.youdao.uclass.assistant.R
import com.youdao.uclass.common.constant.Consts
import com.youdao.ydaccount.login.YDUserManager
import com.youdao.ydtoolbar.YDToolBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The in-app web page. Robolectric's WebView records loads and fetches nothing. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Before
    fun useServer() {
        ServerSetup.use()
    }

    private val url = "https://www.course-portal.example/user/orders"

    /**
     * The url and title extras are what the page is loaded and titled from. setup() runs the whole
     * start, so the first load has happened when this returns.
     */
    private fun open(): WebViewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("url", url).putExtra("title", "Orders")
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    private fun WebViewActivity.web() = findViewById<WebView>(R.id.webView)

    @Test
    fun opensUrlAndTitleWithCookiesThenBackGoesThroughHistory() {
        // The session and login values must be stored before open(), because the cookies are
        // checked right after the activity starts.
        YDUserManager.getInstance(Consts.application).update("yd1", "u1", "p", "sess1", "login1", "phone")
        val activity = open()
        val web = activity.web()
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        val bar = activity.findViewById<YDToolBar>(R.id.toolbar)
        assertTrue((0 until bar.childCount).any { (bar.getChildAt(it) as? TextView)?.text.toString() == "Orders" })
        assertTrue(web.settings.userAgentString.contains("(jsbridge/1.0; uclass/"))
        val cookies = CookieManager.getInstance().getCookie(url)
        // The cookie string also serves as the failure message, so a miss shows what was actually
        // set.
        assertTrue(cookies, cookies.contains("DICT_SESS=sess1") && cookies.contains("DICT_LOGIN=login1"))

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_loading).visibility)
        // Calling the client the way the WebView does at the end of a load is what hides the
        // loading view and shows the page.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.view_loading).visibility)
        assertEquals(View.VISIBLE, web.visibility)

        shadowOf(web).pushEntryToHistory("https://www.course-portal.example/a")
        shadowOf(web).pushEntryToHistory("https://www.course-portal.example/b")
        // With page history, the first back press goes back once inside the WebView and keeps the
        // activity. The second back press finishes the activity instead of going back again.
        activity.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linksFromThePage() {
        val activity = open()
        val web = activity.web()
        val client = shadowOf(web).webViewClient
        // a malformed course id opens nothing and does not crash
        assertTrue(client.shouldOverrideUrlLoading(web, "yduclass://www.courses.example/myCourse?id=x"))
        assertNull(shadowOf(activity).nextStartedActivity)
        // yduclass:// login link opens login for a result
        assertTrue(client.shouldOverrideUrlLoading(web, "yduclass://www.courses.example/login"))
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        assertEquals(WebViewActivity.LOGIN_CODE, login.requestCode)
        // an http link is left to the WebView: loaded once, not a second time by the app
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.course-portal.example/next"))
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun pagesJsLoginCallOpensLogin() {
        val activity = open()
        // The object registered under YDKManager.BRIDGE_NAME is called as a page script would call
        // it.
        val bridge = shadowOf(activity.web()).getJavascriptInterface(YDKManager.BRIDGE_NAME) as YDKManager
        bridge.invoke("login", "{}", "cb1")
        // Runs what the bridge call posted to the main looper before the started intent is read.
        ShadowLooper.idleMainLooper()
        assertEquals(LoginActivity::class.java.name,
            shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun fileChooserOffersGalleryAndAnswersThePageAlsoWhenStorageIsRefused() {
        val activity = open()
        val answers = mutableListOf<Array<Uri>?>()
        val chooser = shadowOf(activity.web()).webChromeClient
        // Without storage permission the chooser still returns true and answers the page at once
        // with null, so the page's file request is not left open.
        assertTrue(chooser.onShowFileChooser(activity.web(), { answers.add(it) }, null))
        assertEquals(listOf<Array<Uri>?>(null), answers)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With both permissions granted, the same call shows a popup instead of answering.
        chooser.onShowFileChooser(activity.web(), { answers.add(it) }, null)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(com.youdao.uclass.common.R.id.tv_select_photo_popwindow_photo).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = Uri.parse("content://media/external/images/media/7")
        // receiveResult delivers the picked photo as the pick's result, and the page's second
        // callback must receive exactly that one URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(listOf(photo), answers[1]!!.toList())
    }
}
