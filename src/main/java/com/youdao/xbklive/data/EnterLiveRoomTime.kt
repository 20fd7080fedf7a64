/*
 * Event carrying the time of entering the live room as a Long.
 */
package com.youdao.xbklive.data

data class EnterLiveRoomTime(val now: Long)
