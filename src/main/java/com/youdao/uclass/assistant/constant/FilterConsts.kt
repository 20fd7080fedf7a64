/*
 * Host-and-path strings for the course site's login and course pages.
 */
package com.youdao.uclass.assistant.constant

object FilterConsts {
    const val UCLASS_LOGIN_FLITER = "www.course-site.example/login"
    const val UCLASS_AFTER_SALE_DETAIL = "www.course-site.example/myCourse"
}
