package com.youdao.xbkcommon.network;

import com.youdao.xbkcommon.utils.AppTools;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * @description: 网络请求返回的异常信息类
 */
public class XbkHttpException extends RuntimeException {

    /**
     * Builds the exception message from the HTTP response.
     */
    private static String getMessage(Response<?> response) {
        // Runs inside the super(...) call, before any field is set.
        AppTools.checkNotNull(response, "response == null");

        return "HTTP " + response.code() + " " + response.message();
    }

    private final int mCode;
    private final String mMessage;

    /**
     * Transient, so it is null after deserialization. The other fields survive.
     */
    private final transient Response<?> mResponse;
    private final Throwable mThrowable;

    public XbkHttpException(Response<?> response) {
        super(getMessage(response));
        mCode = response.code();
        mMessage = response.message();
        mResponse = response;
        mThrowable = null;
    }

    /**
     * A null throwable throws here.
     */
    public XbkHttpException(Throwable throwable) {
        super(throwable.getMessage());
        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            // An HttpException carrying a response is treated like the Response constructor, but
            // the cause is kept.
            if (response != null) {
                mCode = response.code();
                mMessage = response.message();
                mResponse = response;
                mThrowable = throwable;
                return;
            }
        }
        // Without a response, code() is the throwable's hash code, not an HTTP status, so callers
        // cannot compare it to status values.
        mCode = throwable.hashCode();
        mMessage = throwable.getMessage();
        mResponse = null;
        mThrowable = throwable;
    }

    /**
     * HTTP status code.
     */
    public int code() {
        return mCode;
    }

    /**
     * HTTP status message or null if unknown.
     */
    public String message() {
        return mMessage;
    }

    /**
     * The full HTTP response. This may be null if the exception was serialized.
     */
    public Response<?> response() {
        return mResponse;
    }

    /**
     * The throwable. This is null if the exception was created from a response.
     */
    public Throwable throwable() {
        return mThrowable;
    }

    public boolean isSocketTimeoutException() {
        // True only for exceptions built from a throwable. Response-based ones always have
        // mThrowable null.
        return mThrowable != null && mThrowable instanceof SocketTimeoutException;
    }
}
