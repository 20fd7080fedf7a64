/*
 * One lesson with its live id, sequence, type, playback and courseware strings, start and end
 * times, and status.
 */
package com.youdao.uclass.classes.model.aftersale

data class LessonModel(
    val id: Int?,
    val liveId: Long?,
    val level: Int?,
    val title: String?,
    val seq: Int?,
    val type: Int?,
    val playbackUrl: String?,
    val courseware: String?,
    val startTime: Long?,
    val endTime: Long?,
    val status: Int?
)
