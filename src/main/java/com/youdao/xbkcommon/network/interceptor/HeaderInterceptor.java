/*
 * Adds a fixed set of headers, copied at construction, to every request passing through an OkHttp
 * chain, and leaves the request untouched when the set is empty.
 */
package com.youdao.xbkcommon.network.interceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：给每个请求加上固定的请求头 (adds fixed headers, e.g. the account cookies, to every request).
 */
public class HeaderInterceptor implements Interceptor {

    /** Output tag */
    public static final String TAG = "HeaderInterceptor";

    private final Map<String, String> mHeaders;

    /**
     * @param headers header name to value; null or empty values are skipped
     */
    public HeaderInterceptor(Map<String, String> headers) {
        // Because of the copy, later changes to the caller's map do not reach requests;
        // LinkedHashMap keeps the source map's iteration order.
        mHeaders = headers == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(headers);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mHeaders.isEmpty()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null && entry.getValue().length() > 0) {
                // header replaces any existing value with this name, unlike addHeader.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
