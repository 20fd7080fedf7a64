/*
 * Keeps one reusable heartbeat payload whose first ext entry holds replay data, and posts it under
 * the stored live room id. Call updateData before reporting, or the default empty id is the one
 * posted. The companion lazily creates one shared instance with double-checked locking.
 */
package com.youdao.xbklive.manager

import com.youdao.commoninfo.Env
import com.youdao.xbklive.data.ExtBean
import com.youdao.xbklive.data.HeartBeatBean
import com.youdao.xbklive.data.ReplayDataBean
import com.youdao.xbklive.network.XbkHeartBeatFty

/**
 * 负责管理上报心跳
 */
class XbkHeartBeatManager {
    // 上报心跳的数据bean
    private val heartBeatBean: HeartBeatBean =
        HeartBeatBean("Android" + Env.agent().mid(), false,
            listOf(ExtBean("REPLAY", ReplayDataBean())))
    // 上报心跳的fty
    private val xbkHeartBeanFty = XbkHeartBeatFty()
    // 直播间id
    private var mLiveId = ""

    /**
     * 上报心跳-当前播放的第几段位置信息
     * @param videoUrl 出错时正在加载的视频url
     * @param videoIndex 出错时正在加载的视频序号
     * @param position 出错时正在加载视频的进度
     */
    fun reportReplayPosition(videoUrl: String, videoIndex: Int, position: Long) {
        // The shared bean is changed in place, so each report overwrites the last one's values. If
        // ext or the first entry's data is null, the fields are skipped but the post still
        // happens.
        heartBeatBean.ext?.get(0)?.data?.apply {
            this.videoUrl = videoUrl
            this.videoIndex = videoIndex
            this.position = position
        }
        // 执行上报
        xbkHeartBeanFty.postRespString(mLiveId, heartBeatBean)
    }

    /**
     * 更新数据
     * @param liveId 直播间id
     */
    fun updateData(liveId: String?) {
        // A null id is stored as an empty string.
        mLiveId = liveId ?: ""
    }

    companion object{
        // 单例
        var sInstance: XbkHeartBeatManager? = null

        val instance: XbkHeartBeatManager?
            get() {
                // The outer check skips locking once the instance exists. The inner check stops
                // two threads that both saw null from each creating an instance.
                if (sInstance == null) {
                    synchronized(LiveRoomManager::class.java) {
                        if (sInstance == null) {
                            sInstance = XbkHeartBeatManager()
                        }
                    }
                }
                return sInstance
            }
    }
}
