/*
 * Sends PPT navigation events from the app to the page in the WebView through the YDKManager
 * bridge. Each method calls one JS handler of the same name with an OK JSON object from JsonUtils
 * and no reply callback; the jump methods add their target numbers to that object.
 */
package com.youdao.xbkhome.view.ydk

import android.content.Context
import android.webkit.WebView
import com.youdao.jssdk.YDKManager
import com.youdao.jssdk.common.util.JsonUtils

open class XbkYdkManager(
    var mContext: Context?,
    var target: Any?,
    var mWebView: WebView?
) : YDKManager(mContext, target, mWebView) {

    fun onPPTNextSlide() {
        callHandler("onPPTNextSlide", JsonUtils.makeOkJsonObject(),
            null)
    }

    fun onPPTPrevSlide() {
        callHandler("onPPTPrevSlide", JsonUtils.makeOkJsonObject(),
            null)
    }

    fun onPPTNextStep() {
        callHandler("onPPTNextStep", JsonUtils.makeOkJsonObject(),
            null)
    }

    fun onPPTPrevStep() {
        callHandler("onPPTPrevStep", JsonUtils.makeOkJsonObject(),
            null)
    }

    fun onPPTJumpToSlide(slide: Int) {
        val jsonObject = JsonUtils.makeOkJsonObject()
        jsonObject.addProperty("slide", slide)
        callHandler("onPPTJumpToSlide", jsonObject,
            null)
    }

    fun onPPTJumpToScene(slide: Int, scene: Int) {
        // For slide 3 and scene 2 the payload gets scene=2 and slide=3 on top of the OK fields.
        val jsonObject = JsonUtils.makeOkJsonObject()
        jsonObject.addProperty("scene", scene)
        jsonObject.addProperty("slide", slide)
        callHandler("onPPTJumpToScene", jsonObject,
            null)
    }

}
