/*
 * Serializable response with per-page handwriting plus a code and message.
 */
package com.youdao.xbklive.data

import java.io.Serializable

data class AllHandwriting(
    val data: List<PageHandwriting>? = null,
    var code: Int = 0,
    val message: String = ""
) : Serializable
