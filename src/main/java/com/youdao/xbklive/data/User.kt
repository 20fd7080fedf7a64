package com.youdao.xbklive.data

/**
 * A participant as written to public.users (JSON): client ("android"), join time, nickname,
 * role (0 student), user id and avatar URL.
 */
data class User(
    var client: String = "",
    var time: Long = 0,
    var name: String = "",
    var role: Int = 0,
    var uid: String = "",
    var avatar: String? = null
)
