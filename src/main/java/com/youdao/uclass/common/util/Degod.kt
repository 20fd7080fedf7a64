/*
 * Logs under one tag, joining the arguments with single spaces; null arguments appear as the word
 * null.
 */
package com.youdao.uclass.common.util

import android.util.Log

/**
 * 调试日志：把所有参数拼成一行输出
 */
object Degod {
    private const val TAG = "Degod"

    @JvmStatic
    fun d(vararg msg: Any?) {
        Log.d(TAG, msg.joinToString(" "))
    }

    @JvmStatic
    fun e(vararg msg: Any?) {
        Log.e(TAG, msg.joinToString(" "))
    }
}
