package com.youdao.uclass.classes.model.live

/**
 * 直播间数据
 */
data class LiveRoomModel(
    val id: String?,
    val liveId: Long?,
    val courseId: String?,
    val level: Int?,
    val pId: Int?,
    val title: String?,
    val type: Int?,
    val playbackUrl: String?,
    val courseware: String?,
    val ratio: Int?,
    val teacherUserId: String?,
    val startTime: Long?,
    val endTime: Long?,
    val status: Int?,
    val currentStudent: Int?
)
