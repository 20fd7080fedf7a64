/*
 * Builds and caches one OkHttpClient and one Retrofit instance for the common host, then hands out
 * service proxies from them. create builds the Retrofit lazily through createRetrofit, which takes
 * the shared client from getOkHttpClient. As a result, the client's timeouts and its cookie header
 * interceptor apply to every service made here.
 */
package com.youdao.xbkcommon.network.upload;

import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.network.interceptor.HeaderInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static long CONNECT_TIMEOUT = 60;
    private static long READ_TIMEOUT = 10;
    private static long WRITE_TIMEOUT = 10;

    public static final String TAG = RetrofitManager.class.getSimpleName();
    private volatile static OkHttpClient mOkHttpClient;
    private volatile static Retrofit mRetrofit;

    /**
     * Uses double-checked locking on the class lock with a volatile field, so the client is built
     * once. The cookie header value is fetched from the account manager only at that moment, when
     * the client is built.
     */
    private static OkHttpClient getOkHttpClient(){
        if (mOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                if (mOkHttpClient == null) {
                    Map<String, Object> commonHeader = new HashMap<>();
                    mOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(READ_TIMEOUT,TimeUnit.SECONDS)
                            .writeTimeout(WRITE_TIMEOUT,TimeUnit.SECONDS)
                            .addInterceptor(new HeaderInterceptor(YDAccountInfoManager.getInstance().getCookieHeader()))
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }

    public static<T> T create(Class<T> service){
        if (mRetrofit == null) {
            synchronized (RetrofitManager.class) {
                // A trailing slash is appended when the host lacks one, because Retrofit's baseUrl
                // rejects a base URL whose path does not end in a slash.
                mRetrofit = createRetrofit(XbkStatic.HOST.endsWith("/") ? XbkStatic.HOST : XbkStatic.HOST + "/");
            }
        }
        return (T) mRetrofit.create(service);
    }

    public static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
