/*
 * Live entry details, where type and status are independent fields, each with its own code table
 * in the field notes.
 */
package com.youdao.xbkhome.data

data class EntryLiveData(
    val startTime: Long? = null,
    val endTime: Long? = null,
    val liveId: Long? = null,
    val courseId: Int? = null,
    var type: Int = 0,//0-直播，1-回放,2-未开始直播
    val title: String? = null,
    var playbackUrl: String = "",//回放地址
    var courseware: String = "",//课件
    var ratio: Int = 0,
    var teacherId: Int = 0,
    var status: Int = 2,//0-未开始 1-进行中 2-已经结束
    val currentStudent: Int? = null

) {
    /**
     * Checks type alone, so a replay (type 1) gives false whatever status holds.
     */
    val isLiving: Boolean
        get() = type == 0
}
