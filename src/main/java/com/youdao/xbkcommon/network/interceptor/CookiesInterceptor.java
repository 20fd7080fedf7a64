/*
 * Gives OkHttp one fixed cookie list for every outgoing request and passes the cookies from every
 * response to an optional listener, so the caller keeps the cookies rather than the jar.
 */
package com.youdao.xbkcommon.network.interceptor;

import com.youdao.xbkcommon.network.module.HttpRequestParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 描述：Cookie拦截
 */

public class CookiesInterceptor implements CookieJar {

    private List<Cookie> mCookies;
    private HttpRequestParams.CookieStoreListener mCookieStoreListener;

    public CookiesInterceptor(List<Cookie> cookies, HttpRequestParams.CookieStoreListener cookieStoreListener) {
        this.mCookies = cookies;
        this.mCookieStoreListener = cookieStoreListener;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Without a listener, response cookies are dropped, and the url never affects what
        // happens.
        if (mCookieStoreListener != null) {
            mCookieStoreListener.cookieStore(cookies);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // The same list goes out for every url, whatever its host or path; a null list gives a new
        // empty list on each call.
        if (mCookies == null) {
            return new ArrayList<Cookie>();
        } else {
            return mCookies;
        }
    }
}
