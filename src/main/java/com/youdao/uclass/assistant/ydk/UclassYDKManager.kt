/*
 * Adds nothing to YDKManager and passes the context, target and WebView straight to its
 * constructor.
 */
package com.youdao.uclass.assistant.ydk

import android.content.Context
import android.webkit.WebView

import com.youdao.jssdk.YDKManager

class UclassYDKManager(context: Context, target: Any?, mWebView: WebView) :
    YDKManager(context, target, mWebView)
