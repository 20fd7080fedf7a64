/*
 * Rewrites caching headers on network responses that arrive without Cache-Control, so that
 * OkHttp's response cache can store them when caching is switched on. The request's own cache
 * directives are copied onto the response; if the request has none, the response is marked
 * cacheable but already stale.
 */
package com.youdao.xbkcommon.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：拦截网络返回 处理缓存
 */

public class NetworkInterceptor implements Interceptor {

    /** Output tag */
    public static final String TAG = "NetworkInterceptor";

    /** Switch for cache data from http */
    private boolean mIsAllowCache = false;
    /**
     * NetworkInterceptor constructor.
     * @param isAllowCache Switch for cache data from http.
     */
    public NetworkInterceptor(boolean isAllowCache){
        mIsAllowCache = isAllowCache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        // Responses that already carry Cache-Control pass through untouched, and so does every
        // response when caching is off.
        if(mIsAllowCache && TextUtils.isEmpty(originalResponse.header("Cache-Control"))) {
            String oldCacheControl = request.cacheControl().toString();
            if(TextUtils.isEmpty(oldCacheControl)) {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=" + 0)
                        .build();
            }
            return originalResponse.newBuilder().addHeader("Cache-Control",oldCacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else{
            return originalResponse;
        }
    }

}
