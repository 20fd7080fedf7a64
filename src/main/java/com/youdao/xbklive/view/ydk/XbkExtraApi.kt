/*
 * Exposes JavaScript-callable handlers that forward page events to a BaseWebView held only weakly,
 * so a message arriving after the view is collected does nothing. Each annotated function returns
 * a fresh BaseJsHandler whose handle method reads fields from the incoming Message.
 */
package com.youdao.xbklive.view.ydk

import android.util.Log

import com.youdao.jssdk.common.util.YDKMsgUtils
import com.youdao.jssdk.jsbridge.JsBridgeInterface
import com.youdao.jssdk.jsbridge.entity.Message
import com.youdao.jssdk.jsbridge.handler.BaseJsHandler
import com.youdao.xbklive.view.base.BaseWebView

import java.lang.ref.WeakReference

open class XbkExtraApi(view: BaseWebView) {

   /**
    * Weak so that the bridge does not keep the view alive; subclasses read this too and must check
    * get() for null.
    */
   var mWRView: WeakReference<BaseWebView>? = WeakReference(view)

    @JsBridgeInterface
    fun sendPPTCurInfo() = object : BaseJsHandler() {
        override fun handle(message: Message) {
        }
    }

    @JsBridgeInterface
    fun sendPPTInfo() = object : BaseJsHandler() {
        override fun handle(message: Message) {
            // Only a positive slideCount counts as loaded; a missing field defaults to 0, so
            // slideCount 12 triggers onWebViewLoadingFinished but an absent field does not.
            if (YDKMsgUtils.optInt(message, "slideCount", 0)>0){
                if (mWRView!=null&&mWRView!!.get()!=null){
                    mWRView!!.get()?.onWebViewLoadingFinished()
                }
            }
            Log.d("zxm", "sendPPTInfo")
        }
    }

    @JsBridgeInterface
    fun postAnswer() = object : BaseJsHandler() {
        override fun handle(message: Message) {
            // Missing fields fall back to an empty questionId and a rate of 0, and those defaults
            // are still forwarded to the view.
            val questionId = YDKMsgUtils.optString(message, "questionId", "")
            val rate = YDKMsgUtils.optInt(message, "rate", 0)
            if (mWRView!=null&&mWRView!!.get()!=null){
                mWRView!!.get()?.postAnswer(questionId,rate)
            }
            Log.d("zxm", "sendPPTInfo")
        }
    }



}
