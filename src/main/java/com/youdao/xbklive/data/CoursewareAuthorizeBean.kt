/*
 * A mutable key/value holder with nullable string fields; both stay null until they are set or
 * filled from the message.
 */
package com.youdao.xbklive.data

/**
 * A courseware authorisation (public.courseware.auth): key is the user id, value "0" grant,
 * "1" revoke, "2" clear all.
 */
class CoursewareAuthorizeBean {
    var key: String? = null
    var value: String? = null
}
