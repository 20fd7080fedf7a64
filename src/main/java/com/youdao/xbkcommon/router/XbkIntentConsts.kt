/*
 * Holds the string keys as compile-time constants, so every caller uses the same text for course,
 * lesson and live IDs, times, titles, replay flags and similar values. Renaming a constant is
 * safe, but changing its string changes the key that both the code that stores a value and the
 * code that reads it must match.
 */
package com.youdao.xbkcommon.router

object XbkIntentConsts {

    const val COURSEID: String = "courseId"
    /**
     * No type is written here, so Kotlin infers String, the same as the keys typed explicitly.
     */
    const val LESSONID = "lessonId"
    const val KECOURSEID: String = "keCourseId"
    const val LIVEID: String = "liveId"
    const val STUDYURL: String = "studyUrl"
    const val TITLE: String = "title"
    const val STARTTIME = "startTime"
    const val ENDTIME = "endTime"
    const val CLASSID: String = "classId"
    const val STUDENTUP: String = "studentUp"
    const val KECOURSETITLE: String = "keCourseTitle"
    const val REPLAY_IS_HIGHDEFINITION = "replayIsHighDefinition"
    const val HIGHDEFINITION = "highDefinition"
    const val REPLAY_IS_UPGRADE = "replayIsUpgrade"
    const val TARGETWIDTH = "targetWidth"
    const val TARGETHEIGHT = "targetHeight"
    const val CURRENTSTUDENT = "currentStudent"
    const val TEMPLATEURL = "templateUrl"
    const val TEMPLATEID = "templateId"
    const val NICKNAME = "nickName"

    //回放互动题目相关
    const val REPLAY_INTERACTIVE_QUESTION_TYPE = "interactiveQuestionType"
    const val REPLAY_INTERACTIVE_QUESTION_INFO = "interactiveQuestion"

    //是否自动评论
    const val ISAUTOCOMMENT = "isAutoComment"

}
