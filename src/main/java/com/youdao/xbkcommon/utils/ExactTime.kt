/*
 * Keeps a clock based on server time: init stores a server time plus the boot-relative moment it
 * was set, and reads add the time elapsed since then, so changes to the device's wall clock don't
 * shift results.
 */
package com.youdao.xbkcommon.utils

import android.os.SystemClock

object ExactTime {

    // 服务器时间
    private var serverTime: Long = System.currentTimeMillis()

    // 初始化时刻, 手机开机到现在毫秒数
    private var initElapsedTime: Long = SystemClock.elapsedRealtime()

    fun init(serverTime: Long) {
        ExactTime.serverTime = serverTime
        initElapsedTime = SystemClock.elapsedRealtime()
    }

    fun getCurrentTimeMilli(): Long {
        return serverTime + SystemClock.elapsedRealtime() - initElapsedTime
    }
}
