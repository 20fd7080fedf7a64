/*
 * Pushes courseware sync events from native code to the page in the WebView, each as a call to the
 * JavaScript handler of the same name. Every payload is wrapped by JsonUtils.makeOkJsonObject, and
 * a null callback is passed, so no reply from the page is read.
 */
package com.youdao.xbkhome.view.ydk.courseware

import android.content.Context
import android.util.Log
import android.webkit.WebView

import com.google.gson.JsonObject
import com.youdao.jssdk.common.util.JsonUtils
import com.youdao.xbkhome.view.ydk.XbkYdkManager

class XbkCourseWareYdkManager : XbkYdkManager {
    constructor(context: Context?, target: Any?, mWebView: WebView?) : super(context, target, mWebView)

    fun syncInit(data: JsonObject?) {
        Log.d("syncInit", "jsonObject = $data")
        callHandler("syncInit", JsonUtils.makeOkJsonObject(data), null)
    }

    fun onSyncChildUpdate(key: String?, value: String?) {
        Log.d("onSyncChildUpdate", "key = $key,value = $value")
        // Gson stores a null key or value as JSON null, so the page still receives both fields.
        val jsonObject = JsonObject()
        jsonObject.addProperty("key", key)
        jsonObject.addProperty("value", value)
        callHandler("onSyncChildUpdate", JsonUtils.makeOkJsonObject(jsonObject), null)
    }

    fun onSyncChildRemove(key: String?) {
        Log.d("onSyncChildRemove", "key = $key")
        val jsonObject = JsonObject()
        jsonObject.addProperty("key", key)
        callHandler("onSyncChildRemove", JsonUtils.makeOkJsonObject(jsonObject), null)
    }
}
