/*
 * Response wrapper that holds a status code, a message and the course info.
 */
package com.youdao.xbkhome.data

data class XbkClassListBean(
    val code: Int? = null,
    val data: XbkCourseInfoBean? = null,
    val message: String? = null
)
