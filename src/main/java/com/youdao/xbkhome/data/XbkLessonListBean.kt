/*
 * Models a lesson entry with optional nested entries and lets callers pick the first nested entry
 * of type 0.
 */
package com.youdao.xbkhome.data

data class XbkLessonListBean(
    val type: Int? = null,
    val title: String? = null,

    val liveId: Long? =null,
    val status: Int? = null,
    val lessonId: Int? = null,
    val courseId: Int? = null,
    val classId: Int? = null,

    val startTime: Long? = null,
    val endTime: Long? = null,

    val list: List<XbkLessonListBean>? = null,
    val templateUrl: String? = null,
    val templateId: Int? = null,
    val questionnaireStatus: Int? = null,
    val studyStatus: Int? = null,
    val studyUrl: String? = null
){
    /**
     * Returns the first list entry with type 0, else a fresh all-null bean, so callers never get
     * null.
     */
    fun getLiveLessonListBean(): XbkLessonListBean{
        list?.let {
            it.forEach {
                if(it.type == 0){
                    return it
                }
            }
        }
        return XbkLessonListBean()
    }
}
