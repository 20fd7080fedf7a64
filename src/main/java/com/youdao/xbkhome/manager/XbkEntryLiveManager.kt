/*
 * Shows a loading indicator, requests live-room data for a live id and routes on the reply. A
 * success with code 0 opens the settings screen in debug builds and toasts the message otherwise.
 * Other successful replies with data open replay, show a no-replay toast or open live settings.
 * One lazily created instance is reached through the companion, which also lets callers read or
 * replace it.
 */
package com.youdao.xbkhome.manager

import android.content.Context

import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.keuirepos.util.EmptyUtils
import com.youdao.uclass.common.router.JumpRouterManager
import com.youdao.xbkcommon.XbkStatic
import com.youdao.xbkcommon.network.base.net.Signal
import com.youdao.xbkcommon.network.base.net.SignalType
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbkcommon.utils.ComUtils
import com.youdao.xbkcommon.utils.Toaster
import com.youdao.xbkhome.data.EntryLiveBean
import com.youdao.xbkhome.network.apply.XbkLiveEnterFty

import io.reactivex.functions.Consumer

class XbkEntryLiveManager {

    companion object{
        private var sInstance: XbkEntryLiveManager? = null
        fun getSInstance(): XbkEntryLiveManager? = sInstance
        /**
         * Replacing the instance, or setting null, makes the next getInstance return that value or
         * build a new one.
         */
        fun setSInstance(value: XbkEntryLiveManager?) {
            sInstance = value
        }

        /**
         * Checks for null before and inside a lock on the class object, creating the instance only
         * when it is still unset.
         */
        fun getInstance(): XbkEntryLiveManager{
            if(sInstance == null){
                synchronized(XbkEntryLiveManager::class.java){
                    if(sInstance == null){
                        sInstance = XbkEntryLiveManager()
                    }
                }
            }
            return sInstance as XbkEntryLiveManager
        }
    }

    fun getEntryLiveData(liveId: Long?, context: Context){
        AppTools.Init("wytools.xbk")
        var imp = XbkLiveEnterFty()
        ComUtils.showLoading("Load", context)
        // With a null liveId no request is made, so the loading shown just above is dismissed
        // here and an error toast is shown.
        if (liveId == null) {
            ComUtils.dismissLoading("Load")
            Toaster.toast(context, "请求直播间数据错误")
        }
        liveId?.let {
            // distinctUntilChanged drops a signal equal to the one before it, so a repeated
            // identical emission does not run the routing below again.
            imp.getJsonBean(it).distinctUntilChanged().subscribe(Consumer<Signal<EntryLiveBean>> {
                // Loading is dismissed on every signal before any branch, so the early return on a
                // null value still clears it.
                ComUtils.dismissLoading("Load")
                if(it.type == SignalType.Success){
                    if(it.value==null) return@Consumer
                    if(it.value!!.code == 0){
                        if(XbkStatic.isDebug){
                            JumpRouterManager.instance.startXbkLiveSettingsActivity(context, liveId, "", 0, 0, 0, "")
                        }
                        else{
                            Toaster.toast(context, it.value!!.message)
                        }
                    }
                    else if(it.value!!.data != null){
                        val liveBean = it.value!!.data
                        // A room that is not live goes to replay if it has a playback URL and
                        // shows a toast if not; a live room falls through to the settings screen.
                        if(liveBean != null && !liveBean.isLiving){
                            if(!EmptyUtils.isEmpty(liveBean.playbackUrl)){
                                JumpRouterManager.instance.startXbkReplayPlayActivity(context,
                                    liveBean?.liveId, liveBean?.title, liveBean.playbackUrl)
                            }
                            else{
                                Toaster.toast(context, "还未生成回放~")
                            }
                        }
                        else{
                            JumpRouterManager.instance.startXbkLiveSettingsActivity(context, liveBean?.liveId,
                                liveBean?.title, liveBean?.currentStudent,liveBean?.startTime,
                                liveBean?.endTime, YDAccountInfoManager.getInstance().nickName
                            )
                        }
                    }
                }
                else{
                    // Any signal that is not a success gets the same error toast as a null liveId.
                    Toaster.toast(context, "请求直播间数据错误")
                }
            })
        }
    }

}
