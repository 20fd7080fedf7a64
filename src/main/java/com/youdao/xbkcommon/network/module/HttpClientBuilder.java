/*
 * Creates and hands out OkHttp clients in two ways: two static, lazily created clients (a plain
 * shared one in sHttpClient and one carrying the account's cookie header), and a per-instance
 * builder flow. In the builder flow, each setter lazily seeds mBuilder from the shared client via
 * newBuilder(), stacks its change on that same builder and returns it, and build() turns the
 * staged builder into a client and resets it. Because build, clearInterceptors, setLogInterceptor
 * and setConnectionPool call sHttpClient.newBuilder() directly, the shared client must exist
 * first, through getHttpClient, a setter or setHttpClient.
 */
package com.youdao.xbkcommon.network.module;

import android.content.Context;
import android.util.Log;

import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.xbkcommon.log.LogUtils;
import com.youdao.xbkcommon.network.base.net.XbkOKHttpDns;
import com.youdao.xbkcommon.network.interceptor.CookiesInterceptor;
import com.youdao.xbkcommon.network.interceptor.HeaderInterceptor;
import com.youdao.xbkcommon.network.interceptor.LogInterceptor;
import com.youdao.xbkcommon.network.interceptor.NetworkInterceptor;
import com.youdao.xbkcommon.ssl.SSLContextFactory;
import com.youdao.xbkcommon.utils.AppTools;
import com.youdao.xbkcommon.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述: 网络框架构建类
 */

public class HttpClientBuilder {
    /** Output tag */
    private static final String TAG = "Xbk/ClientBuilder";
    /**
     * Shared plain client, read by both getHttpClientInstance and getHttpClient; volatile so the
     * double-checked lock in getHttpClientInstance publishes a fully built client. setHttpClient
     * and every setter can reassign it.
     */
    private static volatile OkHttpClient sHttpClient = null;
    /** getOkHttpClient's own client, the one with the account's cookie header. */
    private static volatile OkHttpClient sCookieHttpClient = null;
    private SSLContextFactory mSSLContextFactory = null;
    /**
     * Staged configuration shared across setter calls on this instance; null means the next setter
     * starts again from sHttpClient.newBuilder().
     */
    private OkHttpClient.Builder mBuilder = null;
    private Context mContext = null;



    /**
     * Adds every entry of a caller-held header map to each outgoing request. addHeader appends
     * rather than replaces, so a header the request already has ends up with two values.
     */
    public static class XbkInterceptor implements Interceptor {
        private WeakReference<Map<String, String>> mHeaderMap;

        public XbkInterceptor(Map<String, String> headerMap) {
            this.mHeaderMap = new WeakReference<Map<String, String>>(headerMap);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // The map is only weakly held: once the caller drops it and it is collected, requests
            // pass through with no added headers.
            Map<String, String> headerMap = mHeaderMap.get();

            if (headerMap != null) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());  // 添加自定义头部
                    if (LogUtils.logInfoAble()) {
                        Log.i(TAG, "<intercept>"
                                + ", key = " + entry.getKey()
                                + " , value = " + entry.getValue());
                    }
                }
                // Rebuild only when headers were added; otherwise the original request goes on
                // untouched.
                request = builder.build();
            }
            return chain.proceed(request);
        }
    }

    public HttpClientBuilder(final Context context) {
        mContext = context;
    }

    /**
     * 获取okhttpclient
     *
     * @return OkHttpClient 实例
     */
    public static OkHttpClient getHttpClientInstance() {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<getHttpClientInstance>" + ", sHttpClient = " + sHttpClient);
        }

        // Double-checked locking: the unsynchronized check keeps later calls lock-free, and the
        // second check stops two threads that both saw null from building two clients.
        if (sHttpClient == null) {
            synchronized (HttpClientBuilder.class) {
                if (sHttpClient == null) {
                    // A dedicated dispatcher caps concurrent requests per host at
                    // HttpConstants.DEFAULT_MAX_REQUEST_PER_HOST.
                    Dispatcher dispatcher = new Dispatcher();
                    dispatcher.setMaxRequestsPerHost(HttpConstants.DEFAULT_MAX_REQUEST_PER_HOST);
                    sHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(HttpConstants.DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(HttpConstants.DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(HttpConstants.DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                            .dispatcher(dispatcher).build();
                }
            }
        }
        return sHttpClient;
    }

    /**
     * 获取httpClient
     *
     * @return OkHttpClient 实例
     */
    public static OkHttpClient getOkHttpClient() {
        // Same double-checked pattern as getHttpClientInstance, guarded by the same class lock.
        // The account's cookie header map is fetched only once, when this client is first built.
        if (sCookieHttpClient == null) {
            synchronized (HttpClientBuilder.class) {
                if (sCookieHttpClient == null) {
                    Map<String, String> headerMap = new HashMap<String, String>();
                    headerMap = YDAccountInfoManager.getInstance().getCookieHeader();
                    sCookieHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(HttpConstants.DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(HttpConstants.DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(HttpConstants.DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                            .addInterceptor(new HeaderInterceptor(headerMap))
                            .build();
                }
            }
        }
        return sCookieHttpClient;

    }


    /**
     * Get instance of okhttpclient.
     * @return instance of okhttp client.
     */
    public OkHttpClient getHttpClient() {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<getHttpClient>" + ", sHttpClient = " + sHttpClient);
        }

        // Lazily creates the shared client. If a setter already staged mBuilder, that builder is
        // built as is, so its staged settings become the shared client's settings.
        if (sHttpClient == null) {
            //强制设置默认线程池
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequestsPerHost(HttpConstants.DEFAULT_MAX_REQUEST_PER_HOST);

            if (LogUtils.logInfoAble()) {
                Log.i(TAG, "<getHttpClient>" + ", mBuilder = " + mBuilder);
            }

            // The default builder uses the app-wide XbkOKHttpDns resolver and the dispatcher
            // above; it is kept in mBuilder, so later setters keep editing this same builder.
            if (mBuilder == null) {
                mBuilder = new OkHttpClient.Builder()
                        .connectTimeout(HttpConstants.DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(HttpConstants.DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(HttpConstants.DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                        .dispatcher(dispatcher)
                        .dns(XbkOKHttpDns.getInstance(AppTools.GetApp()));
            }
            // From here on, changes to mBuilder do not alter sHttpClient; they only reach a client
            // through build().
            sHttpClient = mBuilder.build();

        }

        return sHttpClient;
    }

    /**
     * Xbk set http timeout settings.
     * @param connectTimeOut Connection timeout setting.
     * @param readTimeOut Read timeout setting.
     * @param writeTimeOut Write timeout setting.
     * @return Okhttp client builder.
     */
    public OkHttpClient.Builder setTimeoutSettings(int connectTimeOut,
                                                   int readTimeOut,
                                                   int writeTimeOut) {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<setTimeoutSettings>");
        }

        // Makes sure a base client exists before seeding mBuilder from it. All three values are in
        // seconds, e.g. (10, 20, 20) gives a 10 s connect, 20 s read and 20 s write timeout.
        sHttpClient = getHttpClient();

        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<setTimeoutSettings>" + ", mBuilder = " + mBuilder);
        }

        if (mBuilder == null) {
            mBuilder = sHttpClient.newBuilder();
        }
        mBuilder.connectTimeout(connectTimeOut, TimeUnit.SECONDS)
                .readTimeout(readTimeOut, TimeUnit.SECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.SECONDS);

        return mBuilder;
    }

    /**
     * Setup https security certificate.
     * @return OkHttpClient builder.
     */
    public OkHttpClient.Builder setupHttpsSecurityCertificate() {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<setupHttpsSecurityCertificate>");
        }

        sHttpClient = getHttpClient();

        if (mSSLContextFactory == null) {
            mSSLContextFactory = new SSLContextFactory();
        }

        if (mSSLContextFactory != null) {
            try {
                if (LogUtils.logInfoAble()) {
                    Log.i(TAG, "<setupHttpsSecurityCertificate>" + ", mBuilder = "
                            + mBuilder);
                }

                if (mBuilder == null) {
                    mBuilder = sHttpClient.newBuilder();
                }
                // Any exception from the factory is logged and swallowed; the builder is then
                // returned without the custom socket factory, so callers get no signal of the
                // failure.
                mBuilder.sslSocketFactory(SSLContextFactory.getSSLSocketFactory());
            } catch (Exception e) {
                if (LogUtils.logErrorAble()) {
                    Log.e(TAG, "<setupHttpsSecurityCertificate>");
                }
            }
        }

        return mBuilder;
    }

    /**
     * Set headers.
     * @return okhttpclient builder.
     */
    public OkHttpClient.Builder setHeaders(Map<String, String> headerMap) {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<setHeaders>");
        }

        sHttpClient = getHttpClient();

        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<setHeaders>" + ", mBuilder = " + mBuilder);
        }

        if (mBuilder == null) {
            mBuilder = sHttpClient.newBuilder();
        }

        if(LogUtils.logInfoAble()){
            Log.i(TAG, "<setHeaders>, headerMap = " + headerMap);
        }


        // A null map leaves the staged builder unchanged.
        if (headerMap != null) {
            HeaderInterceptor headerInterceptor = new HeaderInterceptor(headerMap);
            // Clearing first keeps repeated calls from stacking header interceptors, but it also
            // drops any interceptor added earlier, such as the one from setLogInterceptor, so add
            // logging after setting headers.
            mBuilder.interceptors().clear();
            mBuilder.interceptors().add(headerInterceptor);
            NetworkInterceptor networkInterceptor = new NetworkInterceptor(true);
            // The response cache lives in a "responses" folder under the disk cache directory,
            // bounded by HttpConstants.DEFAULT_HTTP_CACHE_SIZE.
            File httpCacheDirectory = new File(FileUtil.getDiskCacheDir(), "responses");
            Cache cache = new Cache(httpCacheDirectory, HttpConstants.DEFAULT_HTTP_CACHE_SIZE);
            // Cleared for the same reason as the application interceptors: a second call replaces
            // rather than duplicates the network interceptor.
            mBuilder.networkInterceptors().clear();
            mBuilder.cache(cache)
                    .addNetworkInterceptor(networkInterceptor);
        }

        return mBuilder;
    }

    /**
     * Set cookies.
     * @param cookies Cookies.
     * @param cookieStoreListener Listener of Cookie store.
     * @return okhttpclient builder.
     */
    public OkHttpClient.Builder setCookies(List<Cookie> cookies,
                                           HttpRequestParams.CookieStoreListener cookieStoreListener) {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<setCookies>" + ", mBuilder = " + mBuilder);
        }

        sHttpClient = getHttpClient();

        if (mBuilder == null) {
            mBuilder = sHttpClient.newBuilder();
        }

        CookiesInterceptor cookiesInterceptor = new CookiesInterceptor(cookies,cookieStoreListener);

        // A builder holds one cookie jar, so each call replaces the jar set by an earlier call.
        mBuilder.cookieJar(cookiesInterceptor);
        return mBuilder;
    }

    /**
     * Build okhttpclient.
     * @return OkHttpClient.
     */
    public OkHttpClient build() {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<build>" + ", mBuilder = " + mBuilder);
        }

        // With nothing staged, the result is a copy of the shared client.
        if (mBuilder == null) {
            mBuilder = sHttpClient.newBuilder();
        }
        OkHttpClient httpClient = mBuilder.build();

        // Resetting means the next configuration starts fresh from sHttpClient instead of
        // inheriting this one; the built client is not stored in sHttpClient.
        mBuilder = null;

        return httpClient;
    }

    /**
     * Set okhttpclient instance.
     * @param httpClient OkHttpClient.
     */
    public void setHttpClient(OkHttpClient httpClient) {
        // Replaces the client used by getHttpClientInstance, getHttpClient and every later
        // newBuilder() seed; a null here makes getHttpClient build a new shared client on its next
        // call.
        sHttpClient = httpClient;
    }

    /**
     * Clear interceptors added.
     */
    public void clearInterceptors() {
        if (mBuilder == null) {
            mBuilder = sHttpClient.newBuilder();
        }
        // Both application and network interceptors are removed from the staged builder only;
        // clients already built keep theirs.
        mBuilder.interceptors().clear();
        mBuilder.networkInterceptors().clear();
    }

    /**
     * Set interceptor of log.
     */
    public void setLogInterceptor() {
        if (mBuilder == null) {
            mBuilder = sHttpClient.newBuilder();
        }
        // Appends, so calling this twice logs each request twice; a later setHeaders or
        // clearInterceptors removes it.
        mBuilder.addInterceptor(new LogInterceptor());
    }

    /**
     * Set connection pool of okhttpclient.
     * @param connectionPool Connection pool of okhttpclient.
     */
    public void setConnectionPool(ConnectionPool connectionPool) {
        // A null pool is ignored, leaving the builder's current pool in place.
        if (connectionPool == null) {
            return;
        }

        if (mBuilder == null) {
            mBuilder = sHttpClient.newBuilder();
        }
        mBuilder.connectionPool(connectionPool);
    }

    /**
     * Cookie jar that sends one fixed cookie list with every request, whatever the URL, and passes
     * cookies from responses to a listener. Both are held weakly, so once collected, requests
     * carry no cookies and response cookies are dropped.
     */
    private static class XbkCookieJar implements CookieJar {

        private WeakReference<List<Cookie>> mCookies;
        private WeakReference<HttpRequestParams.CookieStoreListener> mCookieStoreListener;

        public XbkCookieJar(List<Cookie> cookies,
                            HttpRequestParams.CookieStoreListener cookieStoreListener) {
            this.mCookies = new WeakReference<List<Cookie>>(cookies);
            this.mCookieStoreListener = new WeakReference<HttpRequestParams.CookieStoreListener>(cookieStoreListener);
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (mCookieStoreListener.get() != null) {
                // The listener receives the response's cookie list as OkHttp passes it; nothing is
                // kept in this jar.
                mCookieStoreListener.get().cookieStore(cookies);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            if (mCookies != null && mCookies.get() != null) {
                return mCookies.get();
            }
            // A fresh empty list is returned when the caller's cookie list has been collected.
            return new ArrayList<Cookie>();
        }
    }
}
