/*
 * Holds course, lesson and user identifiers as strings and turns them into maps for log events.
 * Callers fill it in stages through the three setters, and whichever fields are still unset when a
 * map is built show up as null.
 */
package com.youdao.xbkhome.view.class_list

import com.youdao.commoninfo.info.YDAccountInfoManager
import java.util.HashMap

class ListLogManager {
    var mSessionId: String? = null
    var mLessonId: String? = null
    var mCourseId: String? = null
    var mLiveId: String? = null
    var mUserName: String = ""
    var mUserId: String? = null
    var mChannelId: String? = null
    var mClassId: String? = null
    fun initFromClassList(rid: String?) {
        // The same rid is used for both the session and the channel ID.
        mSessionId = rid
        mChannelId = rid
        val manager = YDAccountInfoManager.getInstance()
        mUserName = manager.nickName
    }

    fun initCourseIdAndUserId(courseId: String?, userId: String?) {
        mCourseId = courseId
        mUserId = userId
    }

    fun setDetailInfo(liveId: Long?, classId: Int?, lessonId: Int?) {
        mLiveId = liveId?.toString()
        mClassId = classId?.toString()
        mLessonId = lessonId?.toString()
    }

    fun getLogMap(): Map<String, String> {
        // toString on a null field gives the text "null", so every value here is non-null; role is
        // fixed to student.
        return hashMapOf<String, String>(
            "courseId" to mCourseId.toString(),
            "lessonId" to mLessonId.toString(),
            "classId" to mClassId.toString(),
            "channelId" to mChannelId.toString(),
            "liveId" to mLiveId.toString(),
            "userId" to mUserId.toString(),
            "userName" to mUserName,
            "role" to "student"
        )
    }

    fun getCourseDetailLogMap(): Map<String, String?> {
        // Unlike getLogMap, null IDs stay null in this map.
        return hashMapOf(
            "type" to "poke",
            "courseId" to mCourseId,
            "userId" to mUserId
        )
    }

}
