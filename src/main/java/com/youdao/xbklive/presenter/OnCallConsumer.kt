/*
 * Handles onCall signals. For a "req" signal whose JSON value has type "goOn" and a value equal to
 * the current user id, it inserts that same JSON under key "res" in the public.oncall sync set.
 * Any other key, type or user does nothing.
 */
package com.youdao.xbklive.presenter

import android.util.Log

import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbksdk.sdk.XBKSodaSDK
import com.youdao.xbksdk.sdk.signal.Signal

import io.reactivex.functions.Consumer

import org.json.JSONObject

object OnCallConsumer : Consumer<Signal<String>> {

    override fun accept(signal: Signal<String>) {
        Log.d(XbkLiveRoomPresenter.TAG, "Signal set onCall, key:${signal.key} value:${signal.value} type:${signal.type} list value:${signal.listValue}")
        try {
            // A value that is not valid JSON throws here, as does a !! on a missing
            // LiveRoomManager instance. Both are caught below, so the signal is logged and then
            // dropped.
            val jsonValue = JSONObject(signal.value)

            if ("req" == signal.key) {
                if (jsonValue.has("type") && jsonValue.has("value")) {
                    when (jsonValue.getString("type")) {
                        "goOn" -> {
                            if (LiveRoomManager.getInstance()!!.mUserId == jsonValue.getString("value")) {
                                val syncSet = XBKSodaSDK.getInstance().getSignalService()
                                syncSet.getSyncSet("public.oncall").insert("res", jsonValue.toString())
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
