package com.youdao.uclass.classes.model.live

/**
 * 直播间数据
 */
data class OpenLiveModel(
    val liveId: Long?,
    val playbackUrl: String?,
    val title: String?,
    val liveState: Int
)
