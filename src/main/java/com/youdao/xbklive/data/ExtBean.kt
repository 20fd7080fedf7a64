/*
 * Entry of a heartbeat ext list, pairing a type string with replay data.
 */
package com.youdao.xbklive.data

data class ExtBean(
    var type: String?,
    var data: ReplayDataBean?
)
