/*
 * Pushes courseware sync state from native code into the page by calling the syncInit,
 * onSyncChildUpdate and onSyncChildRemove JavaScript handlers. Each payload is wrapped by
 * JsonUtils.makeOkJsonObject and sent without a response callback. The page-to-native direction is
 * handled by XbkCourseWareExtraApi.
 */
package com.youdao.xbklive.view.ydk.courseware

import android.content.Context
import android.util.Log
import android.webkit.WebView

import com.google.gson.JsonObject
import com.youdao.jssdk.common.util.JsonUtils
import com.youdao.xbklive.view.ydk.XbkYdkManager

class XbkCourseWareYdkManager(context: Context?, target: Any?, webView: WebView?) :
        XbkYdkManager(context, target, webView) {

    fun syncInit(jsonObject: JsonObject?) {
        Log.d("syncInit","jsonObject = $jsonObject")
        // The given object, possibly null, is passed to makeOkJsonObject unchanged.
        callHandler("syncInit",JsonUtils.makeOkJsonObject(jsonObject),null)
    }

    fun onSyncChildUpdate(key:String?,value:String?){
        Log.d("onSyncChildUpdate","key = $key,value = $value")
        val jsonObject = JsonObject()
        // A null key or value is passed to addProperty as is, and Gson stores it as JSON null
        // rather than dropping the property.
        jsonObject.addProperty("key",key)
        jsonObject.addProperty("value",value)
        callHandler("onSyncChildUpdate",JsonUtils.makeOkJsonObject(jsonObject),null)
    }

    fun onSyncChildRemove(key: String?){
        val jsonObject = JsonObject()
        Log.d("onSyncChildRemove","key = $key")
        jsonObject.addProperty("key",key)
        callHandler("onSyncChildRemove",JsonUtils.makeOkJsonObject(jsonObject),null)
    }
}
