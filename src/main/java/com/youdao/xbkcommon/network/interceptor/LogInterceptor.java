/*
 * When LogUtils allows info logging, logs each request's method and URL before it goes out, and
 * its status, URL, elapsed time and declared length after it returns. Failures are logged at error
 * level and rethrown.
 */
package com.youdao.xbkcommon.network.interceptor;

import android.util.Log;

import com.youdao.xbkcommon.log.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：打印请求日志 (logs method, URL, status and time of each request). Bodies are not read, so
 * downloads through the same client are not buffered.
 */
public class LogInterceptor implements Interceptor {

    /** Output tag */
    public static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // nanoTime ignores wall-clock changes, and starting here makes the elapsed time cover the
        // rest of the chain.
        long start = System.nanoTime();
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "--> " + request.method() + " " + request.url());
        }
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            if (LogUtils.logErrorAble()) {
                Log.e(TAG, "<-- HTTP FAILED " + request.url() + ": " + e);
            }
            // Rethrown unchanged, so callers still see the failure.
            throw e;
        }
        if (LogUtils.logInfoAble()) {
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            Log.i(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms, "
                    + response.header("Content-Length", "?") + " bytes)");
        }
        return response;
    }
}
