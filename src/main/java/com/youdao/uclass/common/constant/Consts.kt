/*
 * Holds app-wide values: the Application reference, a timeout, online and test base addresses for
 * the API and web pages, and an app link prefix.
 */
package com.youdao.uclass.common.constant

import android.app.Application

object Consts {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    const val VOLLEY_TIMEOUT = 20 * 1000

    const val AF_DEV_KEY = ""

    //正式环境
    const val BASE_URL_ONLINE = "https://api.edu-platform.example/"

    const val BASE_WEB_URL_ONLINE = "https://www.edu-platform.example/"

    //测试环境
    const val BASE_URL_TEST = "https://api-test.edu-platform.example/"

    const val BASE_WEB_URL_TEST = "https://test.edu-platform.example/"

    const val WEB_LINK_PREFIX= "yduclass://"
}
