/*
 * Declares Retrofit calls that take a full URL for each request through @Url and return the raw
 * response body as a String. They cover plain GETs with or without extra headers, a POST with a
 * prebuilt body, and a multipart POST of one file part.
 */
package com.youdao.uclass.common.network

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * 通用接口：以完整地址请求，返回字符串
 */
interface CommonService {
    @GET
    suspend fun getData(@Url url: String): String

    @GET
    suspend fun getData(@Url url: String, @HeaderMap headers: Map<String, String>): String

    @POST
    suspend fun postJsonData(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: RequestBody): String

    @Multipart
    @POST
    suspend fun postFile(@Url url: String, @HeaderMap headers: Map<String, String>, @Part file: MultipartBody.Part): String
}
