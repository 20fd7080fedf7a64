// Stand-in for the maker's Retrofit wrapper (com.youdao.retrofitlib), which no registry serves:
// one Retrofit over the app's OkHttpClient; services are called with absolute URLs.
package com.youdao.retrofitlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {
    /** Services take absolute URLs (@Url); this base only satisfies Retrofit's builder. */
    private static final String PLACEHOLDER_BASE_URL = "http://localhost/";
    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    private Retrofit mRetrofit;
    private boolean mDebug;

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
        mDebug = debug;
        mRetrofit = null;
    }

    public synchronized void setOkHttpClient(OkHttpClient client) {
        mOkHttpClient = client;
        mRetrofit = null;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public synchronized <T> T buildService(Class<T> service) {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(PLACEHOLDER_BASE_URL)
                    .client(mOkHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit.create(service);
    }

    /** POSTs the params as a form to the url; the body comes back as a string to the callback. */
    public void postResponseToString(String url, Map<String, String> params, retrofit2.Callback<String> callback) {
        buildService(FormService.class).post(url, params).enqueue(callback);
    }

    interface FormService {
        @FormUrlEncoded
        @POST
        retrofit2.Call<String> post(@Url String url, @FieldMap Map<String, String> fields);
    }

    /** GETs the url with the given headers; the body comes back as a string. */
    public void getResponseToString(String url, Map<String, String> headers, final MyCallback<String> callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMainHandler.post(() -> callback.onFail(null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String message = response.message();
                final String body = response.body() == null ? null : response.body().string();
                response.close();
                mMainHandler.post(() -> {
                    if (code >= 200 && code < 300) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFail(new ResponseError(code, message), null);
                    }
                });
            }
        });
    }
}
