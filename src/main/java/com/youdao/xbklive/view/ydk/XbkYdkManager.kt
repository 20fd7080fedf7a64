/*
 * Sends native slideshow navigation commands into the page. Each method calls a named JavaScript
 * handler through the inherited callHandler, with a payload built by JsonUtils.makeOkJsonObject
 * and no response callback.
 */
package com.youdao.xbklive.view.ydk

import android.content.Context
import android.webkit.WebView

import com.youdao.jssdk.YDKManager
import com.youdao.jssdk.common.util.JsonUtils

open class XbkYdkManager(var mContext: Context?, var target: Any?, var mWebView: WebView?) :
    YDKManager(mContext, target, mWebView) {

    fun onPPTNextSlide() {
        callHandler("onPPTNextSlide", JsonUtils.makeOkJsonObject(), null)
    }

    fun onPPTPrevSlide() {
        callHandler("onPPTPrevSlide", JsonUtils.makeOkJsonObject(), null)
    }

    fun onPPTNextStep() {
        callHandler("onPPTNextStep", JsonUtils.makeOkJsonObject(), null)
    }

    fun onPPTPrevStep() {
        callHandler("onPPTPrevStep", JsonUtils.makeOkJsonObject(), null)
    }

    /**
     * The payload is the ok object with a slide property added, so jumping to slide 3 sends slide
     * set to 3.
     */
    fun onPPTJumpToSlide(slide: Int) {
        val jsonObject = JsonUtils.makeOkJsonObject()
        jsonObject.addProperty("slide", slide)
        callHandler("onPPTJumpToSlide", jsonObject, null)

    }

    /**
     * Both indices go into one payload, so the page receives slide and scene together in a single
     * call.
     */
    fun onPPTJumpToScene(slide: Int, scene: Int) {
        val jsonObject = JsonUtils.makeOkJsonObject()
        jsonObject.addProperty("scene", scene)
        jsonObject.addProperty("slide", slide)
        callHandler("onPPTJumpToScene", jsonObject, null)
    }
}
