/*
 * Base fragments that host a page in a WebView the subclass supplies. Once the view is created,
 * initControls configures the WebView, calls the initYDK and initView hooks, and then either
 * reports an empty URL or syncs cookies for the URL's host and loads it. Cookies come from the
 * setCookie hook and are flushed before the load starts. LocalWebViewClient logs page events and
 * leaves navigation to the WebView. onDestroyView destroys the WebView.
 */
package com.youdao.uclass.base.fragment

import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import com.youdao.uclass.common.util.Degod

/**
 * H5页面的Fragment基类
 * <VB : ViewBinding> 传ViewBinding
 */
abstract class BaseWebFragment<VB : ViewBinding> : BaseVBFragment<VB>() {

    /**
     * initControls不用重写，重写onUrlLoading()和onUrlEmpty()
     */
    override fun initControls(savedInstanceState: Bundle?) {
        // 初始化WebView
        initWebView()
        // 初始化YDK
        initYDK()
        //  初始化view，和位置无关，和resume无关，直接放这里
        initView(savedInstanceState)
        // Both null and "" take the empty branch, and getUrl is called again on each later line.
        if (getUrl().isNullOrEmpty()) {
            onUrlEmpty()
        } else {
            // 初始化其他
            syncCookies(getWebView(), getUrl())
            // The !! relies on getUrl returning the same non-empty value it returned to the check
            // above.
            getWebView().loadUrl(getUrl()!!)
            onUrlLoading()
        }
    }

    /**
     * 初始化WebView
     */
    private fun initWebView() {
        val webView: WebView = getWebView()
        val webSettings = webView.settings
        setupWebSettings(webSettings)
        webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        webView.webViewClient = LocalWebViewClient()
    }

    /**
     * 同步cookie
     */
    private fun syncCookies(webView: WebView?, url: String?) {
        // With no URL there is no host to scope cookies to, so setCookie is skipped.
        if (webView == null || TextUtils.isEmpty(url)) {
            return
        }
        // The subclass writes its cookies for this host through the setCookie hook.
        val domain = getDomain(url!!)
        val cookieManager = CookieManager.getInstance()
        setCookie(domain, cookieManager)
        // 每次一次同步完后，立刻调用flush(),确保cookie已经更新到最新的状态
        CookieManager.getInstance().flush()
    }

    /**
     * 获取域名
     *
     * @param url url
     * @return
     */
    private fun getDomain(url: String): String {
        var domain: String? = null
        try {
            val uri: Uri = Uri.parse(url)
            domain = uri.host
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (domain == null) {
            domain = if (url.contains("/")) {
                val p = url.indexOf("/")
                url.substring(0, p)
            } else {
                url
            }
        }
        Degod.d("Web fragment Domain: $domain")
        return domain
    }

    /**
     * 优化webView设置
     */
    fun setupWebSettings(settings: WebSettings) {
        // Pages are always fetched from the network, not from the HTTP cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.builtInZoomControls = false

        //  是否保存表单数据
        settings.saveFormData = false
        settings.setSupportZoom(false)
        settings.javaScriptEnabled = true
        settings.setAppCacheEnabled(false)
        settings.setGeolocationEnabled(true)

        // 启用localStorage 和 sessionStorage
        settings.domStorageEnabled = true
        // This later call overrides the false set above, so zoom support ends enabled while
        // built-in zoom controls stay off.
        settings.setSupportZoom(true)
        settings.textZoom = 100
        settings.databaseEnabled = false
        settings.defaultTextEncodingName = "utf-8"
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are allowed only for the subclass's WebView. Compatibility mode
            // lets an HTTPS page load some HTTP subresources.
            CookieManager.getInstance().setAcceptThirdPartyCookies(
                getWebView(),
                true
            )
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is enabled only when the app is built with FLAG_DEBUGGABLE.
            WebView.setWebContentsDebuggingEnabled(isAppDebuggable())
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWebView()?.settings?.setMediaPlaybackRequiresUserGesture(false)
        }
    }

    private fun isAppDebuggable(): Boolean {
        // A detached fragment has no context, so it counts as not debuggable.
        return ((context?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /**
     * webView的WebViewClient
     */
    inner class LocalWebViewClient: WebViewClient() {
        override fun onPageStarted(
            view: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            Degod.d(this.toString(), url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            Degod.d(this.toString(), url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            Degod.d(this.toString(), url)
            // Returning false lets the WebView load every link itself instead of handing it to the
            // app.
            return false
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Uses WebViewClient's default handling, which cancels the load on a certificate
            // error.
            super.onReceivedSslError(view, handler, error)
        }
    }

    /**
     * 初始YDK
     */
    abstract fun initYDK()

    /**
     * 初始化view
     * @param savedInstanceState
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 获取WebView
     */
    abstract fun getWebView(): WebView

    /**
     * 当URL为空时
     */
    abstract fun onUrlEmpty()

    /**
     * 当URL不为空并开始加载时
     */
    abstract fun onUrlLoading()

    /**
     * 获取URL
     */
    abstract fun getUrl(): String?

    /**
     * 设置Cookie
     */
    abstract fun setCookie(domain: String, cookieManager: CookieManager)

    override fun onDestroyView() {
        // The WebView is destroyed before the base class tears down the view.
        getWebView().destroy()
        super.onDestroyView()
    }
}
