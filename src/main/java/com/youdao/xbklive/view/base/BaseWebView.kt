/*
 * Hosts a WebView, inflated from a layout, inside a FrameLayout and sets it up. It attaches the
 * XbkExtraApi / XbkYdkManager / XbkHandlerCallback bridge and loads pages with the account session
 * and login cookies attached. Construction runs initView, which applies settings, builds the
 * bridge, installs the clients and makes a first load; mUrl is still null at that point, so the
 * real page comes from a later loadUrl call. Each loadUrl stores the URL, installs a new
 * InnerWebViewClient bound to it, writes the cookies and only then loads, so the cookies are in
 * place before the request. InnerWebViewClient switches the loading and error views from the page
 * callbacks.
 */
package com.youdao.xbklive.view.base

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbklive.R
import com.youdao.xbklive.view.board.questionboard.OnAnswerCallback
import com.youdao.xbklive.view.ydk.XbkExtraApi
import com.youdao.xbklive.view.ydk.XbkHandlerCallback
import com.youdao.xbklive.view.ydk.XbkYdkManager
import kotlinx.android.synthetic.main.base_webview.view.*

open class BaseWebView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    protected var mExtraApi: XbkExtraApi? = null
    protected var mYdkManager: XbkYdkManager? = null
    protected var mHandlerCallback: XbkHandlerCallback? = null
    private var mAnswerCallback: OnAnswerCallback? = null
    // Holds the constructor context so initView and initYDK can check whether the host is an
    // Activity.
    @JvmField protected var mContext: Context? = null
    // URL of the page last requested: set by loadUrl and cleared by stopLoad. Used for cookie sync
    // and for building the client that matches failing URLs.
    private var mUrl: String? = null

    // Runs after the property initializers above, so mContext is set before initView inflates with
    // it; a subclass overriding initView runs before its own fields are initialized.
    init {
        this.mContext = context
        initView()
    }

    open fun initView() {
        LayoutInflater.from(mContext).inflate(R.layout.base_webview, this, true);
        setSetting()
        initYDK()
        webView?.webViewClient = InnerWebViewClient(this, mUrl)
        // The chrome client is installed only when the view is hosted directly by an Activity.
        if (mContext != null && mContext is Activity) {
            webView?.webChromeClient = MyWebChromeClient()
        }
        synCookies(mUrl)
        webView?.loadUrl(mUrl)
    }

    open fun loadMUrl(url: String?) {
        webView?.loadUrl(url)
    }

    // Needs a non-empty URL and the WebView; it reduces the URL to a host string that
    // CookieManager accepts as the cookie URL.
    open fun synCookies(url: String?) {
        if (webView == null) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            return
        }
        var host: String? = null
        try {
            val uri = Uri.parse(url)
            host = uri.host
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //解析不到host时，取第一个"/"之前的部分
        var hostBuffer = host
        // For example, a scheme-less string like host/path parses with a null host, so the text
        // before the first slash, host, is used; a string with no slash is used whole.
        if (hostBuffer == null) {
            hostBuffer = url!!
            if (hostBuffer.contains("/")) {
                hostBuffer = hostBuffer.substring(0, hostBuffer.indexOf("/"))
            }
        }
        val copyUrl: String = hostBuffer

        // The sync manager must exist before getInstance().sync() is called on pre-Lollipop
        // devices.
        CookieSyncManager.createInstance(webView.context)
        val cookieManager = CookieManager.getInstance()
        // Both cookies carry the same Domain attribute, so they apply across that domain's
        // subdomains, not only copyUrl's host.
        val cookieValue1 = String.format(
            "%s=%s;Domain=.service.example",
            "DICT_SESS",
            YDAccountInfoManager.getInstance().sessionCookie
        )
        cookieManager.setCookie(copyUrl, cookieValue1)
        val cookieValue2 = String.format(
            "%s=%s;Domain=.service.example",
            "DICT_LOGIN",
            YDAccountInfoManager.getInstance().loginCookie
        )
        cookieManager.setCookie(copyUrl, cookieValue2)
        // flush persists the cookies on API 21+; older versions use the sync manager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush()
        } else {
            CookieSyncManager.getInstance().sync()
        }
    }

    open fun setOnTouchEnable(enable: Boolean) {
        webView?.setOnTouchEnable(enable)
    }

    open fun loadUrl(url: String?) {
        mUrl = url
        // A new client is built for each load so its error check compares against this URL.
        webView?.webViewClient = InnerWebViewClient(this, mUrl)
        synCookies(mUrl)
        webView?.loadUrl(mUrl)
    }

    // Returns early when nothing has been loaded; otherwise it loads an empty URL and forgets
    // mUrl, so a second call does nothing.
    open fun stopLoad() {
        if (mUrl == null) {
            return
        }
        webView?.loadUrl("")
        mUrl = null
    }

    open fun setOnAnswerCallback(callback: OnAnswerCallback) {
        mAnswerCallback = callback
    }

    private fun setSetting() {
        val webSettings = webView?.settings
        if (webSettings == null) {
            return
        }
        // Appends XbkStatic.UA to the default user agent rather than replacing it, so the platform
        // tokens stay in front.
        webSettings.userAgentString = webSettings.userAgentString + XbkStatic.UA //设置请求user-agent
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE //设置不使用缓存
        // 控制缩放  是否触摸缩放
        webSettings.builtInZoomControls = false
        //不保存表单数据
        webSettings.saveFormData = false
        //关闭缩放
        webSettings.setSupportZoom(false)
        //开启js执行
        webSettings.javaScriptEnabled = true
        //不保存密码
        webSettings.savePassword = false
        //关闭缓存
        webSettings.setAppCacheEnabled(false)
        //设置定位权限
        webSettings.setGeolocationEnabled(true)
        // 开启 DOM storage API 功能
        webSettings.domStorageEnabled = true
        //支持缩放功能
        webSettings.setSupportZoom(true)
        //关闭数据存储
        webSettings.databaseEnabled = false
        //支持中文
        webSettings.defaultTextEncodingName = "utf-8"
        // Pages lay out at their viewport width and are scaled to fit the view's width.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // Lets page media start playing without a tap.
        webSettings.mediaPlaybackRequiresUserGesture = false
        //webView混合模式
        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookies and mixed-content mode are set only on API 21+, where these
            // calls exist.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Remote inspection of page contents is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
    }

    // Creates the bridge objects against this view's WebView. The handler callback is built only
    // for an Activity host; otherwise mHandlerCallback stays null, and that null is what the
    // manager receives.
    open fun initYDK() {
        mExtraApi = XbkExtraApi(this)
        mYdkManager = XbkYdkManager(context, mExtraApi, webView)
        if (mContext != null && mContext is Activity) {
            mHandlerCallback = XbkHandlerCallback(mContext as Activity, mYdkManager!!)
        }
        mYdkManager?.setHandlerCallback(mHandlerCallback)
    }

    // Forwards an answer to the callback registered with setOnAnswerCallback; does nothing if none
    // was set.
    open fun postAnswer(questionId: String, rate: Int) {
        mAnswerCallback?.onPost(questionId, rate)
    }

    // Empty hook that subclasses may override.
    open fun onWebViewLoadingFinished() {

    }

    // Looks up the loading, animation and error views once, from the BaseWebView it is given; with
    // a null view they all stay null and the callbacks only run the default handling.
    class InnerWebViewClient(view: View?, url: String?) : WebViewClient() {
        var mLoadingView: LinearLayout? = null
        var mLoadingViewAnim: LottieAnimationView? = null
        var mErrorView: LinearLayout? = null
        var mUrl: String? = null

        init {
            this.mUrl = url
            this.mLoadingView = view?.findViewById<LinearLayout?>(R.id.loading)
            this.mLoadingViewAnim = view?.findViewById<LottieAnimationView>(R.id.loading_anim)
            this.mErrorView = view?.findViewById<LinearLayout?>(R.id.error_view)
        }

        /**
         * Every page start shows the loading view, hides any earlier error and starts the
         * animation.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mLoadingView?.visibility = View.VISIBLE
            mErrorView?.visibility = View.GONE
            mLoadingViewAnim?.playAnimation()
        }

        /**
         * Whichever of this and onPageFinished fires first hides the loading view; the second call
         * repeats the same work harmlessly.
         */
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            mLoadingView?.visibility = View.GONE
            mErrorView?.visibility = View.GONE
            mLoadingViewAnim?.clearAnimation()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            mLoadingView?.visibility = View.GONE
            mErrorView?.visibility = View.GONE
            mLoadingViewAnim?.clearAnimation()
        }

        /**
         * Adds nothing beyond the default handling; the error view is driven only by the other
         * overload.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Only a failure of the URL this client was built for shows the error view. Failures
            // of sub-resources or other pages are ignored, and so is every failure when mUrl is
            // empty.
            if (TextUtils.isEmpty(mUrl) || !TextUtils.equals(mUrl, failingUrl)) {
                return
            }
            mErrorView?.visibility = View.VISIBLE
            mLoadingView?.visibility = View.GONE
        }

        /**
         * Every navigation is loaded in this same WebView, and returning true tells the WebView
         * the navigation has been handled.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url)
            return true
        }

        /**
         * Leaves SSL errors to the default handling.
         */
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            super.onReceivedSslError(view, handler, error)
        }
    }

    class MyWebChromeClient : WebChromeClient()

}
