/*
 * Logs each mic_control signal. For an Insert whose key matches the current user id (ignoring
 * case), it reads the value as a flag that is true only for "1".
 */
package com.youdao.xbklive.presenter

import android.util.Log

import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbksdk.sdk.signal.Signal
import com.youdao.xbksdk.sdk.signal.SignalType

import io.reactivex.functions.Consumer

object MicControlConsumer : Consumer<Signal<String>> {

    override fun accept(signal: Signal<String>) {
        Log.d(XbkLiveRoomPresenter.TAG, "Signal set mic_control, key:${signal.key} value:${signal.value} type:${signal.type} list value:${signal.listValue}")
        when (signal.type) {
            SignalType.Insert -> {
                // The !! throws if LiveRoomManager has no instance. Signal types other than Insert
                // are ignored.
                if (signal.key.equals(LiveRoomManager.getInstance()!!.mUserId, true)){
                    val micControl = "1".equals(signal.value, true)
                }
            }
            else -> {
            }
        }
    }
}
