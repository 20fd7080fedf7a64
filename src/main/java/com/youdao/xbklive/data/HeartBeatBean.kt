/*
 * Heartbeat payload: client string, live flag and ExtBean list, all nullable.
 */
package com.youdao.xbklive.data

data class HeartBeatBean(
    var client: String?,
    var isLive: Boolean?,
    var ext: List<ExtBean>?
)
