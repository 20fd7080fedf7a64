/*
 * Sets up a subclass-supplied WebView, then hands off to subclass hooks for the YDK bridge and
 * views. After that it either reports an empty URL or writes the page host's cookies and loads the
 * page. Subclasses provide the URL, the WebView, the cookie values and the callbacks for the empty
 * and loading cases. A shared WebViewClient logs page events and keeps navigation inside the view.
 * The WebView is destroyed when the activity is.
 */
package com.youdao.uclass.base.activity

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.viewbinding.ViewBinding

import com.youdao.uclass.common.util.Degod

abstract class BaseWebActivity<VB : ViewBinding> : BaseVBActivity<VB>() {

    /**
     * The WebView is configured before the bridge and the subclass views, and cookies are written
     * before loadUrl. getUrl is read up to three times, so its value must not change between the
     * check, the cookie sync and the load.
     */
    override fun initControls(savedInstanceState: Bundle?) {

        initWebView()
        initYDK()
        initView(savedInstanceState)

        if (getUrl().isNullOrEmpty()) {
            onUrlEmpty()
        } else {
            syncCookies(getWebView(), getUrl())
            getWebView().loadUrl(getUrl()!!)
            onUrlLoading()
        }
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        val webView = getWebView()

        val webSettings = webView.settings
        setupWebSettings(webSettings)
        webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        // BaseWebViewClient returns false from shouldOverrideUrlLoading, which keeps navigation
        // inside this WebView.
        webView.webViewClient = BaseWebViewClient()
    }

    abstract fun getUrl(): String?

    abstract fun getWebView(): WebView
    
    abstract fun initYDK()

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun onUrlEmpty()

    abstract fun onUrlLoading()

    fun syncCookies(webView: WebView?, url: String?) {
        // Both sides of `and` are always evaluated. url!! runs only after the check shows url is
        // neither null nor empty.
        if ((webView != null) and !(url.isNullOrEmpty())) {
            val domain = getDomain(url!!)
            val cookieManager = CookieManager.getInstance()
            setCookie(domain, cookieManager)
            // flush writes the cookies set by setCookie to persistent storage right away.
            CookieManager.getInstance().flush()
        }
    }

    /**
     * Subclasses write their cookies for the given host into cookieManager.
     */
    abstract fun setCookie(domain: String, cookieManager: CookieManager)


    private fun getDomain(url: String): String {
        var host: String? = null
        try {
            val uri = Uri.parse(url)
            host = uri.host
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (host == null) {
            host = url
            if (host.contains("/")) {
                host = host.substring(0, host.indexOf("/"))
            }
        }
        Degod.d("Web fragment Domain: $host")
        return host
    }

    open inner class BaseWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            Degod.d("onPageStarted:" + this.toString(), url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            Degod.d("onPageFinished:" + this.toString(), url)
        }

        /**
         * Returning false lets the WebView load the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Degod.d(this.toString(), url)
            return false
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Defers to the default WebViewClient handling, which cancels the load on an SSL
            // error.
            super.onReceivedSslError(view, handler, error)
        }

    }

    fun setupWebSettings(webSettings: WebSettings) {
        val mWebSettings = webSettings
        mWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebSettings.builtInZoomControls = false
        mWebSettings.setSaveFormData(false)
        // Zoom support is set again to true further down, and that later value is the one that
        // holds. Built-in zoom controls stay off.
        mWebSettings.setSupportZoom(false)
        // 开启javascript
        mWebSettings.javaScriptEnabled = true
        // 关闭Application cache
        mWebSettings.setAppCacheEnabled(false)
        // 开启定位功能
        mWebSettings.setGeolocationEnabled(true)

        mWebSettings.domStorageEnabled = true

        // 设置支持放大、缩小
        mWebSettings.setSupportZoom(true)
        mWebSettings.textZoom = 100

        // 关闭数据库存储
        mWebSettings.databaseEnabled = false

        // 设置默认的字符编码
        mWebSettings.defaultTextEncodingName = "utf-8"

        mWebSettings.useWideViewPort = true
        mWebSettings.loadWithOverviewMode = true

        //  启用第三方Cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance()
                    .setAcceptThirdPartyCookies(getWebView(), true)
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // 启用远程调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is on only when the application is flagged debuggable.
            WebView.setWebContentsDebuggingEnabled(
                (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17, media may start playing without a user gesture.
            getWebView()?.settings?.mediaPlaybackRequiresUserGesture = false
        }
    }

    override fun onDestroy() {
        // getWebView must still return the view here, because the WebView is destroyed before
        // super.onDestroy.
        getWebView().destroy()

        super.onDestroy()
    }
}
