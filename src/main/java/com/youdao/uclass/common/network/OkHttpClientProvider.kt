/*
 * Builds one shared OkHttpClient lazily on first access, using Consts.VOLLEY_TIMEOUT as
 * milliseconds for the connect, read and write timeouts.
 */
package com.youdao.uclass.common.network

import com.youdao.uclass.common.constant.Consts
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * 应用共用的OkHttpClient
 */
object OkHttpClientProvider {
    /**
     * by lazy is synchronized by default, so concurrent first callers get the same instance.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(Consts.VOLLEY_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(Consts.VOLLEY_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(Consts.VOLLEY_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .build()
    }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = client
}
