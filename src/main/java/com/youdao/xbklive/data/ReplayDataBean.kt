/*
 * Holds an optional video url, index and position, each defaulting to null.
 */
package com.youdao.xbklive.data

data class ReplayDataBean(
    var videoUrl: String? = null,
    var videoIndex: Int? = null,
    var position: Long? = null,
)
