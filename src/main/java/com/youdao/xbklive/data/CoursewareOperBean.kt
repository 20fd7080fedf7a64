/*
 * A mutable key/value pair of nullable strings, null until assigned.
 */
package com.youdao.xbklive.data

/**
 * One changed key of the courseware state (public.courseware), handed to the courseware page.
 */
class CoursewareOperBean {
    var key: String? = null
    var value: String? = null
}
