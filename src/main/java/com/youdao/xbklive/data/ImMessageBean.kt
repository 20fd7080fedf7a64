package com.youdao.xbklive.data

/**
 * A chat message of public.chatmessages (JSON): type ("0" chat), sender id, name, role,
 * content and time.
 */
data class ImMessageBean(
    var type: String = "0",
    var uid: String? = null,
    var name: String? = null,
    var role: Int = 0,
    var content: String? = null,
    var time: Long = 0
)
