/*
 * Exposes two bridge handlers, sendPPTCurInfo and sendPPTInfo, that the page can call; each
 * accepts its message and ignores it.
 */
package com.youdao.xbkhome.view.ydk.courseware

import android.webkit.WebView

import com.youdao.jssdk.jsbridge.JsBridgeInterface
import com.youdao.jssdk.jsbridge.entity.Message
import com.youdao.jssdk.jsbridge.handler.BaseJsHandler

import java.lang.ref.WeakReference

open class XbkExtraApi(view: WebView) {

    /**
     * The weak reference does not keep the WebView alive; once it is collected, get() returns
     * null.
     */
    var mWRView: WeakReference<WebView> = WeakReference(view)

    @JsBridgeInterface
    fun sendPPTCurInfo(): BaseJsHandler {
        return object : BaseJsHandler(){
            override fun handle(message: Message) {
                // Accepts the call without doing anything
            }

        }
    }

    @JsBridgeInterface
    fun sendPPTInfo(): BaseJsHandler{
        return object : BaseJsHandler(){
            override fun handle(message: Message) {
                // Accepts the call without doing anything
            }

        }

    }

}
