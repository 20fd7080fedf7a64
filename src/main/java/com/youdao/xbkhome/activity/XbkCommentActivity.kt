/*
 * Shows a web questionnaire under a toolbar. The companion builds the page URL from the template
 * URL and the lesson ids, then starts the activity. onCreate loads that URL into a WebView driven
 * by an XbkYdkManager with an XbkHandlerCallback. Back walks the WebView history before leaving,
 * and the WebView is destroyed along with the activity.
 */
package com.youdao.xbkhome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbkhome.view.ydk.XbkHandlerCallback
import com.youdao.xbkhome.view.ydk.XbkYdkManager
import com.youdao.xbkhome.view.ydk.base.BaseHandlerCallback
import com.youdao.ydtoolbar.YDToolBar

/**
 * A lesson's evaluation: the questionnaire page at templateUrl, given the lesson's ids as query
 * parameters, with the JS bridge (user info, ajax requests) of the class list.
 */
class XbkCommentActivity : AppCompatActivity() {

    companion object {
        /** fromLive is kept on the intent; the class list passes false. */
        fun startXbkCommentActivity(context: Context, templateUrl: String?, templateId: Int?, liveId: Long?,
                                    courseId: String?, classId: String?, lessonId: String?, fromLive: Boolean) {
            // A linked map keeps the parameters in the written order; absent ids become empty
            // strings rather than the text "null".
            val params = linkedMapOf(
                "templateId" to templateId?.toString().orEmpty(), "liveId" to liveId?.toString().orEmpty(),
                "courseId" to courseId.orEmpty(), "classId" to classId.orEmpty(), "lessonId" to lessonId.orEmpty()
            )
            context.startActivity(Intent(context, XbkCommentActivity::class.java)
                .putExtra("url", BaseHandlerCallback.getUrl(templateUrl.orEmpty(), params))
                .putExtra("fromLive", fromLive))
        }
    }

    /**
     * Assigned in onCreate; onBackPressed and onDestroy rely on onCreate having run first.
     */
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = YDToolBar(this)
        toolbar.setTitle("课堂评价")
        toolbar.setOnLeftClickListener { onBackPressed() }
        webView = WebView(this)
        // Appends XbkStatic.UA to the WebView's default user agent, or appends nothing when it is
        // null.
        webView.settings.userAgentString = "${webView.settings.userAgentString}${XbkStatic.UA.orEmpty()}"
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URLs to an external browser.
        webView.webViewClient = WebViewClient()
        val ydkManager = XbkYdkManager(this, null, webView)
        // The callback takes the manager, so the manager is built first and given its callback
        // afterwards.
        ydkManager.setHandlerCallback(XbkHandlerCallback(this, ydkManager))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            // Height 0 with weight 1 lets the WebView take all the space left below the toolbar.
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // A missing url extra leaves the page blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        // Back steps through earlier pages in the WebView and only finishes the activity at the
        // first page; the toolbar's left button takes the same path.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
