/*
 * Success carries a value of T; Failure uses Nothing, so it fits any NetWorkResult<T>.
 */
package com.youdao.uclass.common.network

/**
 * 网络请求结果：成功时带返回值，失败时带异常
 */
sealed class NetWorkResult<out T> {
    data class Success<out T>(val value: T) : NetWorkResult<T>()
    data class Failure(val throwable: Throwable) : NetWorkResult<Nothing>()
}
