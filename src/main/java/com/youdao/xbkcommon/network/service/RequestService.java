/*
 * Declares the Retrofit endpoints the network layer calls. Every method except postFile takes its
 * full or relative URL through @Url, so one interface serves any path on the configured base host.
 * Every method but postFile returns a Call, which the caller must execute or enqueue. postFile
 * instead returns an RxJava Observable and always posts its multipart parts to the fixed upload
 * path.
 */
package com.youdao.xbkcommon.network.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RequestService {
    @GET
    @Streaming
    Call<ResponseBody> downLoad(@Url String path);

    /**
     * The caller supplies the whole RANGE header value, which lets a download restart from a byte
     * offset.
     */
    @GET
    @Streaming
    Call<ResponseBody> downLoad(@Header("RANGE") String start, @Url String path);

    @GET
    Call<ResponseBody> get(@Url String path);

    @GET
    Call<ResponseBody> get(@Url String path, @QueryMap Map<String, Object> params);

    @POST
    Call<ResponseBody> post(@Url String path);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String path, @FieldMap Map<String, Object> params);

    @POST
    Call<ResponseBody> post(@Url String path, @Body RequestBody requestBody);

    @FormUrlEncoded
    @PUT
    Call<ResponseBody> put(@Url String path, @FieldMap Map<String, Object> params);

    @PUT
    Call<ResponseBody> put(@Url String path, @Body RequestBody requestBody);

    @PUT
    Call<ResponseBody> put(@Url String path);

    @Multipart
    @POST
    Call<ResponseBody> upLoad(@Url String path, @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("app/common/upload")
    Observable<ResponseBody> postFile(@Part List<MultipartBody.Part> partList);
}
