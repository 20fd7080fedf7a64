/*
 * Collects what one network task needs, such as url, method, body or parameter map, headers,
 * timeouts, cookies, conversion settings and cache switches, through chained setters that each
 * return this. Only identity, url and type are checked when set; every other value is stored as
 * given and read back by its getter, with no defaults beyond the field initialisers. The cookie
 * list and cookie store listener match the parameters of HttpClientBuilder.setCookies, and the
 * converter type and bean class are the inputs HttpConverter works with.
 */
package com.youdao.xbkcommon.network.module;

import android.util.Log;

import com.youdao.xbkcommon.log.LogUtils;
import com.youdao.xbkcommon.utils.AppTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ConnectionPool;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * 描述: 网络任务参数类
 */

public final class HttpRequestParams {

    /** Output tag */
    private static final String TAG = "Xbk/Params";

    /** Listener for writing cache or preset data. */
    Listener listener;
    /** Identity for identifying task. */
    private String mIdentity = null;
    /** Request url. */
    private String mRequestUrl = null;
    /** Request type. */
    private String mRequestType = null;
    /** Type of convert, JSON or XML */
    private String mConverterType = null;
    /** Switch for async request. */
    private boolean mIsRequestAsync = true;
    /** Switch for https protocol. */
    private boolean mIsHttpsProtocol = false;
    /** Request data map.*/
    private Map<String, Object> mRequestMap = new HashMap<String, Object>();
    /** Request body of okhttp.*/
    private RequestBody mRequestBody;
    /** Header map.*/
    private Map<String, String> mHeaderMap;
    /** Bean class for converting the response.*/
    private Class<?> mConverterBeanClass = null;
    /** Connection timeout setting.*/
    private int mConnectionTimeout = 0;
    /** Read timeout setting.*/
    private int mReadTimeout = 0;
    /** Write timeout setting. */
    private int mWriteTimeout = 0;
    /** Switch for Cookies setting. */
    private boolean mIsSetCookies = false;
    /** Cookies. */
    public List<Cookie> cookies;
    /** Connection pool. */
    private ConnectionPool mConnectionPool;
    /** Assets name of preset data cacheLog. */
    private String mAssetsCacheFileName = "";
    /** Switch for reading cache or preset data. */
    private boolean mReadCacheOrPresetData;
    /** Switch of cancelable.*/
    private boolean mIsCancelable = false;
    /** Switch that only preset data is read. */
    private boolean mIsReadPresetDataOnly = false;
    /** Boolean for clearing connection pool or not.*/
    private boolean mIsClearConnectionPool = false;
    /** Socket time out retry count.*/
    private int mSocketTimeoutRetryCount;
    /** Listener for Cookie store.*/
    public CookieStoreListener mCookieStoreListener;

    /**
     * set identity to identity the task.
     * @param identity identity of task.
     * @return Builder.
     */
    public HttpRequestParams setIdentity(final String identity) {
        // Null goes to AppTools.checkNotNull with this message; no other check is made on the
        // value.
        AppTools.checkNotNull(identity, "identity == null");
        mIdentity = identity;
        return this;
    }

    /**
     * Get the identity.
     * @return identity.
     */
    public String getIdentity() {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<getIdentity>" + ", mIdentity = " + mIdentity);
        }
        return mIdentity;
    }

    /**
     * Change the cancelable state, default to be false.
     * @param cancelable State of cancelable, true is cancelable.
     * @return Builder.
     */
    public HttpRequestParams setCacelableState(boolean cancelable) {
        // The default is false; this only stores the flag and acts on no running task.
        mIsCancelable = cancelable;
        return this;
    }

    /**
     * Get cancelable state of task.
     * @return true if task is cancelable.
     */
    public boolean getCancelableState() {
        return mIsCancelable;
    }

    /**
     * Set request url.
     * @param url Url to request.
     * @return Builder.
     */
    public HttpRequestParams setRequestUrl(final String url) {
        // The url must parse as an absolute http or https url: a string without a scheme makes
        // HttpUrl.parse return null, and this throws IllegalArgumentException while the previous
        // url stays in place.
        AppTools.checkNotNull(url, "url == null");
        HttpUrl parseUrl = HttpUrl.parse(url);
        if (parseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + url);
        }
        // The original string is stored, not the parsed HttpUrl, so any normalising done by the
        // parser is not kept.
        mRequestUrl = url;
        return this;
    }

    /**
     * Get the request url.
     * @return Request url.
     */
    public String getRequestUrl() {
        return mRequestUrl;
    }

    /**
     * Set request type.
     * @param type Request type, GET or POST.
     * @return Builder.
     */
    public HttpRequestParams setRequestType(final String type) {
        // Only null is rejected; the value is never compared against GET or POST, so any string is
        // accepted.
        AppTools.checkNotNull(type, "type == null");
        mRequestType = type;
        return this;
    }

    /**
     * Get request type.
     * @return Request type.
     */
    public String getRequestType() {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<getRequestType>" + ", mRequestType = " + mRequestType);
        }
        return mRequestType;
    }

    /**
     * Set request param map of request type of GET, and param for Post type as well.
     * @param requestMap Request param map.
     * @return Builder.
     */
    public HttpRequestParams setRequestMap(Map requestMap) {
        // Replaces the default empty HashMap with the caller's own map object. Passing null makes
        // getRequestMap return null, and the raw Map type lets any key and value types through
        // unchecked.
        mRequestMap = requestMap;
        return this;
    }

    /**
     * Get request param map.
     * @return requestMap
     */
    public Map getRequestMap() {
        return mRequestMap;
    }

    /**
     * Set request body.
     * @param requestBody RequestBody for Okhttp.
     * @return Builder.
     */
    public HttpRequestParams setRequestBody(RequestBody requestBody) {
        // Stored next to the request map; nothing here decides which of the two a request uses.
        mRequestBody = requestBody;
        return this;
    }

    /**
     * get request body type for okhttp.
     * @return RequestBody type of okhttp.
     */
    public RequestBody getRequestBody() {
        return mRequestBody;
    }

    /**
     * Set request type of async, default true.
     * @param isRequestAsync Request type of async or sync.
     * @return Builder.
     */
    public HttpRequestParams setRequestAsync(boolean isRequestAsync) {
        // The default is true, so a task counts as async unless this is set to false.
        mIsRequestAsync = isRequestAsync;
        return this;
    }

    /**
     * Whether the request is async or sync.
     * @return true if async.
     */
    public boolean isRequestAsync() {
        return mIsRequestAsync;
    }

    @Override
    public String toString() {
        // Only identity, url and type are printed, for example { mIdentity = a, mRequestUrl =
        // null, mRequestType = GET}; headers, body and cookies are left out.
        return "{ "
                + "mIdentity = " + mIdentity
                + ", mRequestUrl = " + mRequestUrl
                + ", mRequestType = " + mRequestType
                + '}';
    }

    /**
     * Set header map.
     * @param headerMap Header map.
     * @return Builder.
     */
    public HttpRequestParams setHeaderMap(Map<String, String> headerMap) {
        // The map object itself is kept, so changes the caller makes to it later are seen through
        // getHeaderMap.
        mHeaderMap = headerMap;
        return this;
    }

    /**
     * Get header map.
     * @return headerMap.
     */
    public Map<String, String> getHeaderMap() {
        return mHeaderMap;
    }

    /**
     * set https protocol.
     * @param isHttpsProtocol IsHttpsProtocol, true is https protocol.
     * @return Builder.
     */
    public HttpRequestParams setHttpsProtocol(boolean isHttpsProtocol) {
        mIsHttpsProtocol = isHttpsProtocol;
        return this;
    }

    /**
     * Whether type is https protocol.
     * @return true if https protocol.
     */
    public boolean getHttpsProtocol() {
        return mIsHttpsProtocol;
    }

    /**
     * Set cookies switch, default false.
     * @param isSetCookies SetCookie or not, default false.
     * @return Builder.
     */
    public HttpRequestParams setCookies(boolean isSetCookies) {
        // Only a switch; the cookie list itself is set through setCookie.
        mIsSetCookies = isSetCookies;
        return this;
    }

    /**
     * Whether setCookie.
     * @return true if setting cookie.
     */
    public boolean isSetCookies() {
        return mIsSetCookies;
    }

    /**
     * Set connection pool of okhttpclient.
     * @param connectionPool Connection pool.
     * @return Builder.
     */
    public HttpRequestParams setConnectionPool(ConnectionPool connectionPool) {
        // Null is accepted and is what getConnectionPool then returns;
        // HttpClientBuilder.setConnectionPool ignores a null pool.
        mConnectionPool = connectionPool;
        return this;
    }

    /**
     * Get connection pool.
     * @return Connection pool.
     */
    public ConnectionPool getConnectionPool() {
        return mConnectionPool;
    }

    /**
     * Clear previous connection pool connections created. Set true to clear.
     * @param isClear Clear output okhttpclient connection or not, default false.
     * @return Builder.
     */
    public HttpRequestParams setClearConnectionPool(boolean isClear) {
        // The default is false; the flag is only stored here.
        mIsClearConnectionPool = isClear;
        return this;
    }

    /**
     * Whether clear connection pool created.
     * @return true if clear previous connection pool, false otherwise.
     */
    public boolean isClearConnectionPool() {
        return mIsClearConnectionPool;
    }

    /**
     * Connection timeout setting.
     * @param timeout Timeout for okhttp client to connect to server, for this task.
     * @return Builder.
     */
    public HttpRequestParams setConnectionTimeout(int timeout) {
        // Timeouts stay 0 until set, and no range check is made, so negative values are stored as
        // well; HttpClientBuilder.setTimeoutSettings takes its values in seconds.
        mConnectionTimeout = timeout;
        return this;
    }

    /**
     * Get connection timeout.
     * @return Connection timeout setting.
     */
    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    /**
     * Read timeout setting.
     * @param timeout Timeout for okhttp client to read from server, for this task.
     * @return Builder.
     */
    public HttpRequestParams setReadTimeout(int timeout) {
        mReadTimeout = timeout;
        return this;
    }

    /**
     * Get read timeout.
     * @return Read timeout setting.
     */
    public int getReadTimeout() {
        return mReadTimeout;
    }

    /**
     * Write timeout setting.
     * @param timeout Timeout for okhttp client to write to server, for this task.
     * @return Builder.
     */
    public HttpRequestParams setWriteTimeout(int timeout) {
        mWriteTimeout = timeout;
        return this;
    }

    /**
     * Get write timeout.
     * @return timeout Write timeout setting.
     */
    public int getWriteTimeout() {
        return mWriteTimeout;
    }

    /**
     * Set bean class to convert response content.
     * @param convertClass Bean class of converting the response body.
     * @return Builder.
     */
    public HttpRequestParams setConverterBeanClass(Class<?> convertClass) {
        // The wildcard type lets any class be stored; nothing checks that it suits the converter
        // type.
        mConverterBeanClass = convertClass;
        return this;
    }

    /**
     * Get bean class for http response.
     * @return converterBeanClass.
     */
    public Class<?> getConverterBeanClass() {
        return mConverterBeanClass;
    }

    /**
     * Set convert type of response body.
     * @param convertType Type of convert, JSON or XML.
     * @return Builder.
     */
    public HttpRequestParams setConverterType(String convertType) {
        // HttpConverter compares this exactly against JSON and XML, so any other spelling converts
        // to null there.
        mConverterType = convertType;
        return this;
    }

    /**
     * Get convert type.
     * @return Convert type.
     */
    public String getConverterType() {
        return mConverterType;
    }

    /**
     * Set assets name of cache data.
     * @param assetsName Name in assets directory setting for local cache.
     * @return Builder.
     */
    public HttpRequestParams setWriteCacheOrPresetDataEnable(String assetsName) {
        // Whatever the method name suggests, this stores only the assets file name; the write
        // listener is set separately through setWriteCacheOrPresetDataListener.
        mAssetsCacheFileName = assetsName;
        return this;
    }

    /**
     * Get assets name of cache data.
     * @return Assets name of cache data.
     */
    public String getAssetsCacheFileName() {
        return mAssetsCacheFileName;
    }

    /**
     * Set read cache or preset data enabled.
     * @param enable Switch of reading cache or preset data.
     * @return Builder.
     */
    public HttpRequestParams setReadCacheOrPresetData(boolean enable) {
        // Independent of setIsReadPresetDataOnly; the two flags are stored separately, and neither
        // sets the other.
        mReadCacheOrPresetData = enable;
        return this;
    }

    /**
     * Whether read only preset data.
     * @param enable True means only preset data will be read.
     * @return Builder.
     */
    public HttpRequestParams setIsReadPresetDataOnly(boolean enable) {
        mIsReadPresetDataOnly = enable;
        return this;
    }

    /**
     * Whether read from cache.
     * @return true if read from cache or preset data.
     */
    public boolean isReadCacheOrPresetData() {
        return mReadCacheOrPresetData;
    }

    /**
     * Whether read only preset data.
     * @return true if read only preset data.
     */
    public boolean isReadPresetDataOnly() {
        return mIsReadPresetDataOnly;
    }

    /**
     * Set listener for write cacheLog or preset data.
     * @param listener Listener for write cacheLog or preset data.
     * @return Builder.
     */
    public HttpRequestParams setWriteCacheOrPresetDataListener(Listener listener) {
        // Stored as the raw Listener type, so the data type passed to isWriteCache and
        // writeChangeCache is not checked.
        this.listener = listener;

        return this;
    }

    /**
     * Set retry count of socket timeout.
     * @param retryCount Retry count.
     * @return Builder.
     */
    public HttpRequestParams setSocketTimeoutRetryCount(int retryCount) {
        // No lower bound is enforced, and the count stays 0 until set.
        mSocketTimeoutRetryCount = retryCount;
        return this;
    }

    /**
     * Get socket timeout retry count.
     * @return Count of socket timeout.
     */
    public int getSocketTimeoutRetryCount() {
        return mSocketTimeoutRetryCount;
    }

    /**
     * Set cookie.
     * @param cookies Cookie.
     * @return Builder.
     */
    public HttpRequestParams setCookie(List<Cookie> cookies) {
        // Writes the public cookies field, which callers can also assign directly; the list object
        // itself is kept.
        this.cookies = cookies;
        return this;
    }

    /**
     * Set cookie store listener.
     * @param cookieStoreListener CookieStoreListener.
     * @return Builder.
     */
    public HttpRequestParams setCookieStoreListener(CookieStoreListener cookieStoreListener) {
        // Writes the public mCookieStoreListener field; null is accepted and leaves the task with
        // no cookie listener.
        mCookieStoreListener = cookieStoreListener;
        return this;
    }

    /**
     * Listener of Cookie store event.
     */
    public interface CookieStoreListener {
        /**
         * Called with the cookies received in a response.
         * @param cookies List of cookies to be stored.
         */
        void cookieStore(List<Cookie> cookies);
    }

    /**
     * Interface for writing cacheLog and preset data.
     *
     */
    public interface Listener<T> {
        /**
         * Returns whether cacheLog file is changed.
         * @param data http response data.
         *
         * @return true if cacheLog require change.
         */
        boolean isWriteCache(T data);

        /**
         * Returns the change of cacheLog data.
         * @param data http response data.
         *
         * @return the change of http response data.
         */
        String writeChangeCache(T data);
    }

    public HttpController build() {
        return null;
    }
}
