/*
 * Declares the account calls as RxJava Observables of the raw Retrofit Response, so callers read
 * status and body themselves. The overloads differ only in whether extra headers are sent.
 */
package com.youdao.ydaccount.internet;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit interface of the account server: every URL is absolute; POST bodies are form fields.
 */
public interface LoginInterface {
    @GET
    Observable<Response<ResponseBody>> getResponse(@Url String url);

    @GET
    Observable<Response<ResponseBody>> getResponse(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Each map entry is sent as one form field of the request body.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> post(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> post(@Url String url, @HeaderMap Map<String, String> headers,
                                            @FieldMap Map<String, String> fields);
}
