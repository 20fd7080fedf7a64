/*
 * Shows a web page, passed in through intent extras, inside a WebView that carries a JS bridge,
 * login cookies and a file chooser. readIntent stores the url and title, and initView hides the
 * WebView behind a loading view until the UclassWebViewClient sees a page finish. Links with the
 * app scheme are caught by the client and turned into native screens. A login started from the
 * page returns a LOGIN_CODE result, and refresh then rewrites the cookies and reloads the current
 * page. The activity is registered on the EventBus in initView and unregistered in onDestroy, so a
 * cancelled file chooser can be reported back to it.
 */
package com.youdao.uclass.assistant.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.jssdk.YDKManager
import com.youdao.uclass.account.activity.LoginActivity
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.databinding.ActivityWebviewBinding
import com.youdao.uclass.assistant.ydk.UclassYDKCallBack
import com.youdao.uclass.assistant.ydk.UclassYDKManager
import com.youdao.uclass.base.activity.BaseWebActivity
import com.youdao.uclass.classes.activity.AfterSaleDetailActivity
import com.youdao.uclass.common.util.Degod
import com.youdao.uclass.common.util.GlobalUtils
import com.youdao.uclass.common.web.FileChooserWebChromeClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewActivity : BaseWebActivity<ActivityWebviewBinding>() {
    private var mTitle: String? = null
    private var mUrl: String? = null
    private var mWebChromeClient: FileChooserWebChromeClient? = null
    private var mYDKManager: UclassYDKManager? = null

    override fun initYDK() {
        val packageInfo = GlobalUtils.getPackageInfo(this@WebViewActivity)
        val versionName = packageInfo?.versionName

        // The suffix is added straight after the existing user agent with no space; a null
        // versionName is written as the text "null".
        viewBinding.webView.settings.userAgentString = "${viewBinding.webView.settings.userAgentString}youdaoCourse/$versionName (jsbridge/1.0; uclass/$versionName)"
        mYDKManager = UclassYDKManager(this@WebViewActivity, null, viewBinding.webView as WebView)
        // The cast throws ClassCastException unless UclassYDKManager is a YDKManager, and the
        // callback is bound to this same manager.
        mYDKManager?.setHandlerCallback(UclassYDKCallBack(this@WebViewActivity, mYDKManager as YDKManager))
    }

    override fun getWebView(): WebView = viewBinding.webView

    override fun getUrl(): String? = mUrl

    override fun onUrlLoading() {
    }

    override fun onUrlEmpty() {
    }

    override fun readIntent() {
        mUrl = intent.getStringExtra("url")
        mTitle = intent.getStringExtra("title")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // EventBus throws when the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mTitle?.let {
            viewBinding.toolbar.setTitle(it)
        }
        mWebChromeClient = FileChooserWebChromeClient(this, R.layout.activity_webview)
        // The page stays hidden and the loading view shows until onPageFinished swaps them.
        viewBinding.webView.visibility = View.GONE
        viewBinding.viewLoading.visibility = View.VISIBLE
        viewBinding.webView.webChromeClient = mWebChromeClient
        viewBinding.webView.webViewClient = UclassWebViewClient()
    }

    override fun setListeners() {
        viewBinding.toolbar.setOnLeftClickListener { onBackPressed() }
    }

    /**
     * Back steps through the WebView's history first, and only closes the activity when there is
     * no earlier page.
     */
    override fun onBackPressed() {
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun setCookie(domain: String, cookieManager: CookieManager) {
        // Domain is the page's own host: a cookie for another domain is refused by the WebView
        cookieManager.setCookie(domain, String.format("%s=%s;Domain=%s", "DICT_SESS", YDAccountInfoManager.getInstance().sessionCookie, domain))
        // The second cookie follows the same format and domain rule as the first.
        cookieManager.setCookie(domain, String.format("%s=%s;Domain=%s", "DICT_LOGIN", YDAccountInfoManager.getInstance().loginCookie, domain))
        // Cookies are flushed on Lollipop and later, and synced through the older
        // CookieSyncManager before that, so the page sees them on its next request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush()
        } else {
            CookieSyncManager.getInstance().sync()
        }
    }

    /**
     * Every String posted on the default bus arrives here on the main thread, but only
     * "cancel_message_event" acts, and only while the chooser holds an upload message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusForPhoto(event: String) {
        if ("cancel_message_event" == event) {
            if (mWebChromeClient != null && mWebChromeClient!!.uploadMessage != null) {
                if (mWebChromeClient != null) {
                    mWebChromeClient!!.uploadMessage?.setMessageNull()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 and 101 are results of the file chooser
        when (requestCode) {
            100 -> {
                if (mWebChromeClient != null) {
                    mWebChromeClient!!.uploadMessage?.onActivityResult(requestCode, resultCode, data)
                }
            }
            101 -> {
                if (mWebChromeClient != null) {
                    mWebChromeClient!!.uploadMessage?.onActivityResult(requestCode, resultCode, data)
                }
            }
            // resultCode is not checked, so the page is refreshed even when login is backed out
            // of.
            LOGIN_CODE -> {
                refresh()
            }
        }
        // super still runs for every request code, including the three handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The reload uses the WebView's current url, not mUrl, so the page the user has navigated to
     * is the one refreshed.
     */
    private fun refresh() {
        Degod.e("refresh url " + viewBinding.webView.url)
        syncCookies(viewBinding.webView, viewBinding.webView.url)
        viewBinding.webView.reload()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    inner class UclassWebViewClient : BaseWebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Degod.e("shouldOverrideUrlLoading $url")
            return if (url.startsWith("yduclass://")) {
                // App scheme: handled natively, never loaded in the page
                if (url.contains("www.courses.example/login")) {
                    LoginActivity.startActivityForResult(this@WebViewActivity, LOGIN_CODE)
                }

                if (url.contains("www.courses.example/myCourse")) {
                    // For example, "...myCourse?id=42" opens the after-sale detail for 42, and a
                    // link with no id opens nothing.
                    Uri.parse(url).getQueryParameter("id")?.let {
                        // a non-numeric id opens nothing
                        it.toIntOrNull()?.let { afterSaleId ->
                        AfterSaleDetailActivity.startActivity(this@WebViewActivity, afterSaleId) }
                    }
                }
                true
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // false: the WebView loads it in place itself
                false
            } else {
                // Any other scheme, such as mailto: or intent:, is consumed and opens nothing.
                true
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // This runs after every finished page, not only the first, and just keeps the page
            // shown.
            viewBinding.webView.visibility = View.VISIBLE
            viewBinding.viewLoading.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Used as the request code for LoginActivity and matched again in onActivityResult.
         */
        const val LOGIN_CODE = 10914

        /**
         * With no title extra, mTitle stays null and the toolbar title is left as it is.
         */
        fun startActivity(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        fun startActivity(context: Context, url: String, title: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

}
