package com.youdao.xbkhome.data

/**
 * All fields nullable, so callers must handle absent counts and lists.
 */
data class XbkCourseInfoBean(
    val keCourseTitle: String? = null,
    val courseTitle: String? = null,
    val courseType: Int? = null,//课次类型 0-专项  1-单元
    val courseStatus: Int? = null,//课次状态  0-未开始学习 1-学习中 2-已结课
    val focusLiveId: Long? = null,//当前聚焦直播ID
    val totalLessonNumber: Int? = null,//单元总课次数
    val finishedLessonNumber: Int? = null,//已完成课次数
    val cupReward: Int? = null,//单元总共获得杯数
    val lessonList: List<XbkLessonListBean>? = null,
    val courseId: Int? = null
)
