/*
 * Reacts to Android connectivity broadcasts, but only once the presenter has published video and
 * audio. On each change it forwards the connectivity state to LiveRoomManager. When the network is
 * gone, it marks a disconnect on the presenter and calls the view's controlVideo(true). When the
 * network is back, it republishes audio and, after an earlier disconnect, calls
 * controlVideo(false). Last, it reports a change of network type to the RTC media service.
 */
package com.youdao.xbklive.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log

import com.youdao.blitz.RtcEngine
import com.youdao.keuirepos.util.EmptyUtils
import com.youdao.xbkcommon.handler.HandlerWrap
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbksdk.sdk.media.XBKRealtimeChannel

import org.json.JSONObject

//监听ConnectivityManager.CONNECTIVITY_ACTION网络变化
class ConnectivityReceiver(private val presenter: XbkLiveRoomPresenter) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts that arrive before publishing are dropped entirely, and that includes the
        // network-type report.
        if (!presenter.hasPublishedVideoAndAudio) {
            return
        }
        when (intent.action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                var noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)

                HandlerWrap.main().delayRun({
                    LiveRoomManager.getInstance()?.handleNativeNetwork(noConnectivity, presenter.view)
                }, 0)

                // This receiver sets hasDisconnectNetwork but never clears it, so once it is set
                // the reconnect branch calls controlVideo(false) each time.
                if (noConnectivity) {
                    //当前没有网络连接

                    presenter.hasDisconnectNetwork = true

                    presenter?.view?.controlVideo(true)

                } else {
                    //当前有网络连接


                    //重发一个音频
                    if (presenter.hasPublishedVideoAndAudio) {
                        (presenter.audioChannel as XBKRealtimeChannel?)?.publishAudio(false)
                        (presenter.audioChannel as XBKRealtimeChannel?)?.publishAudio(true)
                    }

                    if (presenter.hasDisconnectNetwork) {
                        presenter?.view?.controlVideo(false)
                    }
                }

                if (!EmptyUtils.isEmpty(AppTools.currentNetType)) {
                    val netInfo = JSONObject()
                    netInfo.put("old", AppTools.currentNetType)
                    var curNetType = AppTools.getNetworkType(context)
                    // Reports only a real change: the old and new types are both known and they
                    // differ. The payload has the shape {"old":A,"new":B}.
                    if (curNetType != null && curNetType != netInfo.optString("old")) {
                        netInfo.put("new", curNetType)
                        Log.e("NetType", netInfo.toString())
                        RtcEngine.SDK().MediaService().ReportAction("yd.net.changed", 0, netInfo.toString())
                    }
                }

            }
        }
    }
}
