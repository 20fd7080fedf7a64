/*
 * Wraps one configurable HTTP request on Retrofit and OkHttp. The constructors copy an
 * HttpRequestParams into fields, then build an OkHttpClient and a RequestService whose base URL is
 * the scheme and host of the request URL. Each request method first builds a fresh Call from the
 * stored URL, type, map and body, then either enqueues it or executes it on the caller's thread.
 * requestNetwork hands the raw Response to an XbkNetworkCallback. requestNetworkAndBean gives an
 * XbkNetworkCallbackBean the body string plus an optional converted bean, posted through a
 * main-thread handler, and adds cache or preset reading, cache writing and retries on socket
 * timeouts. Finished requests are removed from XbkNetworkManager by their identity.
 */
package com.youdao.xbkcommon.network.module;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.youdao.xbkcommon.log.LogUtils;
import com.youdao.xbkcommon.network.XbkHttpException;
import com.youdao.xbkcommon.network.XbkNetworkCallback;
import com.youdao.xbkcommon.network.XbkNetworkCallbackBean;
import com.youdao.xbkcommon.network.XbkNetworkManager;
import com.youdao.xbkcommon.network.service.RequestService;
import com.youdao.xbkcommon.thread.WorkThreadPool;
import com.youdao.xbkcommon.utils.AppTools;
import com.youdao.xbkcommon.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ConnectionPool;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class HttpController<T> {
    private static final String TAG = "Xbk/Controller";

    private boolean mIsSetCookies = false;
    /**
     * When true, requestNetworkAndBeanAsync serves data from FileUtil.readCacheOrPresetData
     * through successData instead of enqueuing the call, and a network failure falls back to the
     * same read.
     */
    private boolean mReadCacheOrPresetData = false;
    /**
     * Passed to FileUtil.readCacheOrPresetData as its last argument; when true,
     * requestNetworkAndBeanAsync also skips the network and goes straight to successData.
     */
    private boolean mIsReadPresetDataOnly = false;
    /**
     * Used together with mRequestUrl to locate stored or preset data when reading, while cache
     * writes are keyed by mRequestUrl alone.
     */
    private String mAssetsCacheFileName = "";
    private Retrofit mRetrofit = null;
    private RequestService mRequestService = null;

    /**
     * Replaced by initHttpCall at the start of every requestNetwork or requestNetworkAndBean call,
     * so cancelRequest acts on the most recently built call.
     */
    private Call<ResponseBody> mHttpCall = null;
    /**
     * Only created when a bean class is known, in the bean-callback constructor or in
     * refreshParams, and only used on paths that first check mConverterBeanClass is non-null.
     */
    private HttpConverter mHttpConverter = null;
    private XbkNetworkManager mNetworkMgr = null;
    /**
     * Set only by the first constructor and read only by the requestNetwork paths, which hand it
     * the raw Retrofit Response.
     */
    private XbkNetworkCallback mNetworkCallback = null;
    /**
     * Set only by the second constructor and read by the requestNetworkAndBean paths and by
     * StaticHandler, which deliver the body string and converted bean.
     */
    private XbkNetworkCallbackBean mNetworkCallback2 = null;
    private HttpClientBuilder mHttpClientBuilder = null;
    private Class<?> mConverterBeanClass = null;
    private Context mContext = null;

    private Map<String, Object> mRequestMap = new HashMap<>();
    private String mConverterType = null;
    private String mRequestUrl = null;
    /**
     * Passed to every callback so the receiver can tell requests apart, and used as the key for
     * XbkNetworkManager.removeRequest.
     */
    private String mRequestIdentity = null;
    private String mRequestType = null;
    private boolean mIsRequestAsync = false;
    private boolean mIsHttpsProtocol = false;
    private int mConnectionTimeout = 0;
    private int mReadTimeout = 0;
    private int mWriteTimeout = 0;
    private Map<String, String> mHeaderMap;
    private HttpRequestParams.Listener mListener;
    private RequestBody mRequestBody;
    /**
     * Bound to the context's main looper, so bean results built on worker threads reach
     * mNetworkCallback2 on the main thread.
     */
    private Handler mMainThreadHandler;
    private HttpRequestParams.CookieStoreListener mCookieStoreListener;
    private List<Cookie> mCookies;
    private ConnectionPool mConnectionPool;
    private boolean mIsClearConnectionPool = false;

    /**
     * Remaining retries after a socket timeout in requestNetworkAndBeanAsync; it is decremented
     * per retry and only reset when refreshParams copies a new value.
     */
    private int socketTimeoutRetryCount = 0;

    /**
     * Builds a controller for raw-response delivery through requestNetwork. No HttpConverter is
     * created here because that path never converts the body.
     */
    public HttpController(Context context, HttpRequestParams httpRequestParams, XbkNetworkCallback callback) {
        mContext = context;
        mRequestIdentity = httpRequestParams.getIdentity();
        mRequestUrl = httpRequestParams.getRequestUrl();
        mRequestType = httpRequestParams.getRequestType();
        mHeaderMap = httpRequestParams.getHeaderMap();
        mAssetsCacheFileName = httpRequestParams.getAssetsCacheFileName();
        mReadCacheOrPresetData = httpRequestParams.isReadCacheOrPresetData();
        mIsReadPresetDataOnly = httpRequestParams.isReadPresetDataOnly();
        mIsSetCookies = httpRequestParams.isSetCookies();
        mListener = httpRequestParams.listener;
        mRequestMap = httpRequestParams.getRequestMap();
        mRequestBody = httpRequestParams.getRequestBody();
        mIsRequestAsync = httpRequestParams.isRequestAsync();
        mIsHttpsProtocol = httpRequestParams.getHttpsProtocol();
        mConverterType = httpRequestParams.getConverterType();
        mConverterBeanClass = httpRequestParams.getConverterBeanClass();
        mConnectionTimeout = httpRequestParams.getConnectionTimeout();
        mReadTimeout = httpRequestParams.getReadTimeout();
        mWriteTimeout = httpRequestParams.getWriteTimeout();
        mHttpClientBuilder = new HttpClientBuilder(mContext);
        mNetworkCallback = callback;
        mNetworkMgr = XbkNetworkManager.getInstance(mContext);
        // The handler keeps a reference to this controller and reads its callback fields when a
        // message arrives.
        mMainThreadHandler = new StaticHandler(mContext.getMainLooper(),this);
        mCookieStoreListener = httpRequestParams.mCookieStoreListener;
        mCookies = httpRequestParams.cookies;
        mIsClearConnectionPool = httpRequestParams.isClearConnectionPool();
        mConnectionPool = httpRequestParams.getConnectionPool();
        socketTimeoutRetryCount = httpRequestParams.getSocketTimeoutRetryCount();
        // Must run last, because it reads the URL, timeouts, headers, cookies, HTTPS flag and
        // connection pool assigned above.
        initHttpRequest();
    }


    /**
     * Builds a controller for string and bean delivery through requestNetworkAndBean, creating the
     * converter up front when a bean class is given.
     */
    public HttpController(Context context, HttpRequestParams httpRequestParams, XbkNetworkCallbackBean callbackBean) {
        mContext = context;
        mRequestIdentity = httpRequestParams.getIdentity();
        mRequestUrl = httpRequestParams.getRequestUrl();
        mRequestType = httpRequestParams.getRequestType();
        mHeaderMap = httpRequestParams.getHeaderMap();
        mAssetsCacheFileName = httpRequestParams.getAssetsCacheFileName();
        mReadCacheOrPresetData = httpRequestParams.isReadCacheOrPresetData();
        mIsReadPresetDataOnly = httpRequestParams.isReadPresetDataOnly();
        mIsSetCookies = httpRequestParams.isSetCookies();
        mListener = httpRequestParams.listener;
        mRequestMap = httpRequestParams.getRequestMap();
        mRequestBody = httpRequestParams.getRequestBody();
        mIsRequestAsync = httpRequestParams.isRequestAsync();
        mIsHttpsProtocol = httpRequestParams.getHttpsProtocol();
        mConverterType = httpRequestParams.getConverterType();
        mConverterBeanClass = httpRequestParams.getConverterBeanClass();
        mConnectionTimeout = httpRequestParams.getConnectionTimeout();
        mReadTimeout = httpRequestParams.getReadTimeout();
        mWriteTimeout = httpRequestParams.getWriteTimeout();
        mHttpClientBuilder = new HttpClientBuilder(mContext);

        mNetworkCallback2 = callbackBean;
        mNetworkMgr = XbkNetworkManager.getInstance(mContext);
        mMainThreadHandler = new StaticHandler(mContext.getMainLooper(), this);
        mCookieStoreListener = httpRequestParams.mCookieStoreListener;
        mCookies = httpRequestParams.cookies;
        mIsClearConnectionPool = httpRequestParams.isClearConnectionPool();
        mConnectionPool = httpRequestParams.getConnectionPool();
        socketTimeoutRetryCount = httpRequestParams.getSocketTimeoutRetryCount();
        if (mConverterBeanClass != null && mHttpConverter == null) {
            mHttpConverter = new HttpConverter<>(mConverterBeanClass);
        }
        initHttpRequest();
    }


    /**
     * Copies new request values into an existing controller. It does not call initHttpRequest, so
     * the client, base URL and RequestService built in the constructor are kept. Values read per
     * request, such as URL, map, body, type, async flag and converter settings, affect the next
     * request. The header, timeout, HTTPS and pool values stored here are only applied when a
     * client is built.
     */
    public void refreshParams(HttpRequestParams httpRequestParams) {
        mRequestIdentity = httpRequestParams.getIdentity();
        mRequestUrl = httpRequestParams.getRequestUrl();
        mRequestType = httpRequestParams.getRequestType();
        mHeaderMap = httpRequestParams.getHeaderMap();
        mAssetsCacheFileName = httpRequestParams.getAssetsCacheFileName();
        mReadCacheOrPresetData = httpRequestParams.isReadCacheOrPresetData();
        mIsReadPresetDataOnly = httpRequestParams.isReadPresetDataOnly();
        mIsSetCookies = httpRequestParams.isSetCookies();
        mListener = httpRequestParams.listener;
        mRequestMap = httpRequestParams.getRequestMap();
        mRequestBody = httpRequestParams.getRequestBody();
        mIsRequestAsync = httpRequestParams.isRequestAsync();
        mIsHttpsProtocol = httpRequestParams.getHttpsProtocol();
        mConverterType = httpRequestParams.getConverterType();
        mConverterBeanClass = httpRequestParams.getConverterBeanClass();
        mConnectionTimeout = httpRequestParams.getConnectionTimeout();
        mReadTimeout = httpRequestParams.getReadTimeout();
        mWriteTimeout = httpRequestParams.getWriteTimeout();
        mIsClearConnectionPool = httpRequestParams.isClearConnectionPool();
        mConnectionPool = httpRequestParams.getConnectionPool();
        socketTimeoutRetryCount = httpRequestParams.getSocketTimeoutRetryCount();
        // The converter is rebuilt for a non-null bean class; with a null class the previous
        // converter stays but is not used, since the conversion paths check the class first.
        if (mConverterBeanClass != null) {
            mHttpConverter = new HttpConverter<>(mConverterBeanClass);
        }
    }

    /**
     * Static nested handler running on the main looper. It turns messages from worker threads into
     * mNetworkCallback2.onResponse calls, reading the body string from the bundle key
     * "responseStr" and the bean from message.obj.
     */
    static class StaticHandler extends Handler {

        private static final int REQUEST_NETWORK_AND_BEAN_ASYNC_MSG = 1000;
        private static final int ON_RESPONSE = 1;

        /**
         * Set once in the constructor; the handler's calls go through this controller's current
         * callback and identity fields.
         */
        HttpController httpController;

        public StaticHandler(Looper mainLooper, HttpController httpController) {
            super(mainLooper);
            this.httpController = httpController;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // The fresh-conversion path and the cache-or-preset path use different codes but
                // are delivered identically.
                case REQUEST_NETWORK_AND_BEAN_ASYNC_MSG:
                case ON_RESPONSE:
                    try {
                        if (LogUtils.logDebugAble()) {
                            Log.d(TAG,"handleMessage: reponseStr: "+message.getData().getString("responseStr", "") + ", bean: "+ message.obj );
                        }
                        // A missing "responseStr" entry is delivered as an empty string rather
                        // than null; the bean may be null when conversion failed.
                        httpController.mNetworkCallback2.onResponse(httpController.mRequestIdentity, message.getData().getString("responseStr", ""), message.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception thrown by the receiver's onResponse is wrapped and reported
                        // to the same receiver's onFailure.
                        httpController.mNetworkCallback2.onFailure(httpController.mRequestIdentity, new XbkHttpException(e));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the Retrofit instance and service with one built from the given base URL and no
     * custom OkHttpClient, so the headers, cookies and timeouts from initHttpRequest are not
     * applied to it.
     */
    public void initNetwork(String url) {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<initNetwork>, begin");
        }
        if (AppTools.isTextEmpty(url)) {
            if (LogUtils.logErrorAble()) {
                Log.e(TAG, "<initNetwork>, baseUrl is empty!");
            }
            // An empty URL falls back to a fixed default base URL so that the Retrofit builder
            // still gets a valid one.
            url = "http://www.pptv.com/";
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();
        mRequestService = mRetrofit.create(RequestService.class);
        // Forces later requests to be enqueued and clears the request type and converter type;
        // with a null type initHttpCall builds no new call.
        mIsRequestAsync = true;
        mRequestType = null;
        mConverterType = null;
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<initNetwork>, end");
        }
    }

    /**
     * Builds the OkHttpClient and RequestService used by later calls. Base URL is the scheme and
     * host of mRequestUrl. Timeouts, HTTPS certificate setup, headers, cookies, connection pool
     * and a log interceptor are applied to the shared builder before build().
     */
    private void initHttpRequest() {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<initHttpRequest>, mRequestUrl = " + mRequestUrl);
        }
        String httpBaseUrl = translateBaseUrl(mRequestUrl);
        OkHttpClient httpClient = mHttpClientBuilder.getHttpClient();
        if (mHttpClientBuilder != null) {
            // Only applied when at least one timeout is non-zero; otherwise the builder keeps
            // whatever timeouts it already has.
            if (hasSetTimeoutSettings()) {
                mHttpClientBuilder.setTimeoutSettings(mConnectionTimeout, mReadTimeout, mWriteTimeout);
            }
            if (mIsHttpsProtocol) {
                mHttpClientBuilder.setupHttpsSecurityCertificate();
            }
            // Interceptors are cleared before the header, cookie and log settings below are
            // applied to the builder.
            mHttpClientBuilder.clearInterceptors();
            if (mHeaderMap != null && !mHeaderMap.isEmpty()) {
                mHttpClientBuilder.setHeaders(mHeaderMap);
            }
            if (mIsSetCookies) {
                mHttpClientBuilder.setCookies(mCookies, mCookieStoreListener);
            }
            if(mConnectionPool != null){
                mHttpClientBuilder.setConnectionPool(mConnectionPool);
            }
            mHttpClientBuilder.setLogInterceptor();

            // The built client replaces the one fetched above, so the settings applied in this
            // block take effect for the Retrofit instance created next.
            httpClient = mHttpClientBuilder.build();
            if (LogUtils.logDebugAble()) {
                Log.d(TAG, "initHttpRequest, httpClient interceptors():" + httpClient.interceptors()
                        + ", httpClient networkInterceptors : " + httpClient.networkInterceptors());
            }
        }

        // retrofit
        mRetrofit = new Retrofit.Builder()
                .baseUrl(httpBaseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();
        // RequestService methods return Call<ResponseBody>, so responses stay raw and are
        // converted later by HttpConverter or by the callback.
        mRequestService = mRetrofit.create(RequestService.class);
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<initHttpCall> end, mHttpCall = " + mHttpCall);
        }
    }

    /**
     * Picks a RequestService method from the request type and whether a parameter map or body is
     * present. Any type other than GET, POST or PUT, including null, matches no branch and leaves
     * mHttpCall as it was.
     */
    public void initHttpCall(String subUrl, Map<String, Object> requestMap, RequestBody requestBody, String requestType) {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<initRetrofitCall>, requestType = " + requestType);
        }
        mRequestType = requestType;
        // GET uses the map overload only for a non-empty map; a null or empty map sends no query
        // parameters.
        if ("GET".equals(mRequestType)) {
            if (requestMap == null || requestMap.size() == 0) {
                mHttpCall = mRequestService.get(subUrl);
            } else {
                mHttpCall = mRequestService.get(subUrl, requestMap);
            }
        } else if ("POST".equals(mRequestType)) {
            // For POST, a non-empty map wins over the body: map {a=1} plus a body calls
            // post(subUrl, map) and the body is not sent. The body is used only when the map is
            // empty or null.
            if (requestMap == null || requestMap.size() == 0) {
                if (requestBody != null) {
                    mHttpCall = mRequestService.post(subUrl, requestBody);
                } else {
                    mHttpCall = mRequestService.post(subUrl);
                }
            } else {
                mHttpCall = mRequestService.post(subUrl, requestMap);
            }
        } else if ("PUT".equals(mRequestType)) {
            if(requestMap==null||requestMap.size()==0){
                if(requestBody!=null){
                    mHttpCall=mRequestService.put(subUrl,requestBody);
                }else{
                    mHttpCall=mRequestService.put(subUrl);
                }
            }else{
                mHttpCall=mRequestService.put(subUrl,requestMap);
            }
        }
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<initRetrofitCall>, mHttpCall = " + mHttpCall);
        }
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<initRetrofitCall>, end");
        }
    }

    private String translateBaseUrl(String url) {
        AppTools.checkTextEmpty(url, "url is empty.");
        String httpScheme;
        String httpContent;
        // The URL must contain "//"; without it the array has a single element and reading index 1
        // throws ArrayIndexOutOfBoundsException.
        String httpContents[] = url.split("//");
        httpScheme = httpContents[0];
        httpContent = httpContents[1];
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<translateBaseUrl>, httpScheme = " + httpScheme + ", httpContent = " + httpContent);
        }
        String[] httpHosts = httpContent.split("/");
        String httpHost = httpHosts[0];
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<translateBaseUrl>, httpHost = " + httpHost);
        }
        // File.separator is "/" on Android, so this joins as scheme + "//" + host + "/".
        String baseUrl = httpScheme + File.separator + File.separator + httpHost + File.separator;
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<translateBaseUrl>, baseUrl = " + baseUrl);
        }
        return baseUrl;
    }

    /**
     * Takes effect on the next requestNetwork or requestNetworkAndBean call, which reads the flag
     * when choosing the async or sync path.
     */
    public void setNetworkRequestAsync(boolean async) {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<setNetworkRequestAsync>, async = " + async);
        }
        mIsRequestAsync = async;
    }

    /**
     * Entry point for raw-response requests delivered to mNetworkCallback. It returns false when
     * no call could be built, otherwise the result of the chosen path.
     */
    public boolean requestNetwork() {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetwork>, begin");
        }
        // A new call is built on every request because a Retrofit Call can only be executed once;
        // reusing a finished call would throw.
        initHttpCall(mRequestUrl, mRequestMap, mRequestBody, mRequestType);
        boolean result = false;
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetwork>, mIsRequestAsync = " + mIsRequestAsync);
        }
        if (mIsRequestAsync) {
            result = requestNetworkAsync();
        } else {
            result = requestNetworkSync();
        }
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetwork>, result = " + result + ", end.");
        }
        return result;
    }

    /**
     * Enqueues mHttpCall and reports the raw Response to mNetworkCallback. A true return only
     * means the call was enqueued, not that it succeeded.
     */
    private boolean requestNetworkAsync() {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetworkAsync>, begin");
        }
        if (mHttpCall == null) {
            if (LogUtils.logDebugAble()) {
                Log.d(TAG, "<requestNetworkAsync>, mHttpCall is null.");
            }
            return false;
        }

        // No callback executor is set on the Retrofit builder, so on Android these callbacks run
        // on the main thread.
        mHttpCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (LogUtils.logInfoAble()) {
                    Log.i(TAG, "<requestNetworkAsync>, onResponse, mConverterType = " + mConverterType);
                }

                if (LogUtils.logInfoAble()) {
                    Log.i(TAG, "<requestNetworkAsync>, onResponse, mConverterBeanClass = " + mConverterBeanClass);
                }

                // With or without a converter type and bean class, the response is passed as is:
                // 2xx goes to onResponse, and anything else goes to onFailure before the raw
                // response is closed.
                if(!AppTools.isTextEmpty(mConverterType) && mConverterBeanClass!=null){
                    if (LogUtils.logDebugAble()) {
                        Log.d(TAG, "<requestNetworkAsync>, mBeanClass = " + mConverterBeanClass.toString());
                    }

                    if (mNetworkCallback != null) {
                        try {
                            if (response.isSuccessful()) {
                                mNetworkCallback.onResponse(mRequestIdentity, call, response);
                            } else {
                                mNetworkCallback.onFailure(mRequestIdentity, call, new XbkHttpException(response));
                                // Closing the raw OkHttp response releases its body and
                                // connection, since the receiver is not expected to read an error
                                // body.
                                if (response.raw() != null) {
                                    response.raw().close();
                                }
                            }
                        } catch (IOException e) {
                            if (LogUtils.logInfoAble()) {
                                Log.i(TAG, "<onResponse>, IOException, err = " + e);
                            }
                        } catch (IllegalStateException e) {
                            if (LogUtils.logInfoAble()) {
                                Log.i(TAG, "<onResponse>, IllegalStateException, err = " + e);
                            }
                        } catch (Exception e) {
                            if (LogUtils.logInfoAble()) {
                                Log.i(TAG, "<onResponse>, Exception, err = " + e);
                            }
                        }
                    }
                }
                else{
                    if (mNetworkCallback != null) {
                        try {

                            if (response.isSuccessful()) {
                                mNetworkCallback.onResponse(mRequestIdentity, call, response);
                            } else {
                                mNetworkCallback.onFailure(mRequestIdentity, call, new XbkHttpException(response));
                                if (response.raw() != null) {
                                    response.raw().close();
                                }
                            }
                        } catch (IOException e) {
                            if (LogUtils.logInfoAble()) {
                                Log.i(TAG, "<onResponse>, IOException, err = " + e);
                            }
                        } catch (IllegalStateException e) {
                            if (LogUtils.logInfoAble()) {
                                Log.i(TAG, "<onResponse>, IllegalStateException, err = " + e);
                            }
                        } catch (Exception e) {
                            if (LogUtils.logInfoAble()) {
                                Log.i(TAG, "<onResponse>, Exception, err = " + e);
                            }
                        }
                    }
                }
                if (LogUtils.logInfoAble()) {
                    Log.i(TAG, "<requestNetworkAsync onResponse>, mNetworkMgr = " + mNetworkMgr);
                }
                // Runs after the callback for both success and HTTP error, so the manager stops
                // tracking this identity once the result has been delivered.
                if (mNetworkMgr != null) {
                    mNetworkMgr.removeRequest(mRequestIdentity);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Throwable.getMessage may be null; substituting "failed" lets the contains checks
                // below run without a NullPointerException.
                String errorMsg = t.getMessage();
                if (errorMsg == null) {
                    errorMsg = "failed";
                }

                if (LogUtils.logDebugAble()) {
                    Log.d(TAG, "<requestNetworkAsync>, onFailure: " + errorMsg);
                }

                // Failures whose messages contain "Canceled", "Socket closed" or the EBADF text
                // are dropped without a callback, which covers calls stopped through
                // cancelRequest; the request is still removed from the manager.
                if(mNetworkCallback!=null && !errorMsg.contains("Canceled") && !errorMsg.contains("Socket closed") && !errorMsg.contains("recvfrom failed: EBADF (Bad file descriptor)")){
                    mNetworkCallback.onFailure(mRequestIdentity, call, new XbkHttpException(t));
                }
                if (LogUtils.logInfoAble()) {
                    Log.i(TAG, "<requestNetworkAsync onFailure>, mNetworkMgr = " + mNetworkMgr);
                }
                if (mNetworkMgr != null) {
                    mNetworkMgr.removeRequest(mRequestIdentity);
                }
            }
        });
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetworkAsync>, end");
        }
        return true;
    }

    /**
     * Runs mHttpCall on the calling thread, blocking it until the response arrives. The callback
     * is invoked on that same thread with a null Call argument.
     */
    private boolean requestNetworkSync() {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetworkSync>, begin");
        }
        if (mHttpCall == null) {
            return false;
        }
        Response<ResponseBody> response = null;
        try {
            if (LogUtils.logInfoAble()) {
                Log.i(TAG, "<requestNetworkSync> sync execute.");
            }
            // An IOException here is only logged, leaving response null for the block below.
            response = mHttpCall.execute();
        } catch (IOException e) {
            if (LogUtils.logInfoAble()) {
                Log.i(TAG, "<requestNetworkSync> sync err = " + e);
            }
        }
        // When execute failed, response is null and isSuccessful throws a NullPointerException.
        // The catch below turns it into an onFailure with that exception, provided
        // mNetworkCallback is set.
        try {
            if (mNetworkCallback != null) {
                if (response.isSuccessful()) {
                    if (LogUtils.logInfoAble()) {
                        Log.i(TAG, "<requestNetworkSync> callback to response.");
                    }
                    mNetworkCallback.onResponse(mRequestIdentity, null, response);
                } else {
                    mNetworkCallback.onFailure(mRequestIdentity, null, new XbkHttpException(response));
                    if (response.raw() != null) {
                        response.raw().close();
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtils.logInfoAble()) {
                Log.i(TAG, "<requestNetworkSync>, err = " + e);
            }
            mNetworkCallback.onFailure(mRequestIdentity, null, new XbkHttpException(e));
            if (response != null && response.raw() != null) {
                response.raw().close();
            }
        }

        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<requestNetworkSync>, mNetworkMgr = " + mNetworkMgr);
        }
        if (mNetworkMgr != null) {
            mNetworkMgr.removeRequest(mRequestIdentity);
        }

        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetworkSync>, end");
        }
        return true;
    }

    /**
     * Entry point for string and bean delivery to mNetworkCallback2. It rebuilds the call from the
     * current fields, then takes the async or sync path.
     */
    public boolean requestNetworkAndBean() {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetworkAndBean>, begin");
        }
        initHttpCall(mRequestUrl, mRequestMap, mRequestBody, mRequestType);
        boolean result = false;
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetworkAndBean>, mIsRequestAsync = " + mIsRequestAsync);
        }
        if (mIsRequestAsync) {
            result = requestNetworkAndBeanAsync();
        } else {
            result = requestNetworkAndBeanSync();
        }
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetworkAndBean>, result = " + result + ", end.");
        }
        return result;
    }

    /**
     * Enqueues the call, or serves stored data when a cache flag is set. On success with a
     * converter it reads the body, converts it to a bean on a worker thread, posts the result to
     * the main thread and may write a cache file. On failure it may retry or fall back to stored
     * data.
     */
    private boolean requestNetworkAndBeanAsync() {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetworkAndBeanAsync>, begin");
        }
        // Checked before the cache shortcut, so a request with an unsupported type returns false
        // even when cached data exists.
        if (mHttpCall == null) {
            if (LogUtils.logDebugAble()) {
                Log.d(TAG, "<requestNetworkAndBeanAsync>, mHttpCall is null.");
            }
            return false;
        }

        // Either flag skips the network entirely; successData delivers the stored data
        // asynchronously through the handler, and true is returned at once.
        if(mReadCacheOrPresetData||mIsReadPresetDataOnly){
            successData();
            return true;
        }

        mHttpCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (LogUtils.logInfoAble()) {
                    Log.i(TAG, "<requestNetworkAndBeanAsync>, onResponse, mConverterType = " + mConverterType);
                }

                if (LogUtils.logInfoAble()) {
                    Log.i(TAG, "<requestNetworkAndBeanAsync>, onResponse, mConverterBeanClass = " + mConverterBeanClass);
                }

                if(!AppTools.isTextEmpty(mConverterType) && mConverterBeanClass!=null){
                    if (LogUtils.logDebugAble()) {
                        Log.d(TAG, "<requestNetworkAndBeanAsync>, mBeanClass = " + mConverterBeanClass.toString());
                    }
                    if (mNetworkCallback2 != null) {
                        try {
                            if (response.isSuccessful()) {
                                // The body can be read only once; it is read here on the callback
                                // thread and then shared by the conversion task and the cache
                                // write.
                                String responseStr = response.body().string();
                                if (!mReadCacheOrPresetData) {
                                    if (LogUtils.logInfoAble()) {
                                        Log.i(TAG, "<requestNetworkAndBeanAsync>, responseStr = " + responseStr);
                                    }
                                    // Conversion runs on a worker thread so parsing does not block
                                    // the main thread. The result returns to the main thread
                                    // through mMainThreadHandler.
                                    WorkThreadPool.getInstance().execute("convertBean", new Runnable() {
                                        @Override
                                        public void run() {
                                            if (LogUtils.logInfoAble()) {
                                                Log.i(TAG, "convertBean in work thread");
                                            }
                                            Object bean = null;
                                            try {
                                                // If conversion throws, the error is logged and bean
                                                // stays null; the message is still sent, so the
                                                // receiver gets the body string with a null bean.
                                                bean = mHttpConverter.convert(responseStr, mConverterType, mConverterBeanClass);

                                            }catch (Exception e){
                                                e.printStackTrace();
                                                if (LogUtils.logErrorAble()) {
                                                    Log.e(TAG, "convertBean is failed, err message: " + e.getMessage());
                                                }
                                            }
                                            Message message = new Message();
                                            message.obj = bean;
                                            message.what = StaticHandler.REQUEST_NETWORK_AND_BEAN_ASYNC_MSG;
                                            Bundle _bundle = new Bundle();
                                            _bundle.putString("responseStr", responseStr);
                                            message.setData(_bundle);
                                            // The message is sent before the cache write, so
                                            // delivery does not wait on file I/O.
                                            mMainThreadHandler.sendMessage(message);

                                            // The listener decides per bean whether to cache;
                                            // writeChangeCache may return a replacement string to
                                            // store.
                                            if(mListener != null && mListener.isWriteCache(bean)) {
                                                String response = mListener.writeChangeCache(bean);
                                                if (LogUtils.logInfoAble()) {
                                                    Log.i(TAG, "response = " + response);
                                                }
                                                // A null from writeChangeCache falls back to the raw
                                                // body string, so the cache always receives some
                                                // text. For example, a null return with body "{}"
                                                // writes "{}".
                                                response = response == null ? responseStr : response;
                                                FileUtil.writeCache(mRequestUrl, response);
                                            }
                                        }
                                    });
                                } else {
                                    // On this branch the network body is not converted. The bean
                                    // comes from the stored data, and only the optional cache
                                    // write follows, on a worker thread.
                                    final Object bean = FileUtil.readCacheOrPresetData(mRequestUrl,mAssetsCacheFileName,mConverterBeanClass, mIsReadPresetDataOnly);
                                    if(mListener!= null && mListener.isWriteCache(bean)) {
                                        WorkThreadPool.getInstance().execute("writeCache", new Runnable() {
                                            @Override
                                            public void run() {
                                                String response;
                                                response = mListener.writeChangeCache(bean);
                                                if (LogUtils.logInfoAble()) {
                                                    Log.i(TAG, "response = " + response);
                                                }
                                                response = response == null ? responseStr : response;
                                                FileUtil.writeCache(mRequestUrl, response);
                                            }
                                        });
                                    }
                                }
                            } else {

                                mNetworkCallback2.onFailure(mRequestIdentity, new XbkHttpException(response));
                                if (response.raw() != null) {
                                    response.raw().close();
                                }
                            }
                        } catch (IOException e) {
                            if (LogUtils.logInfoAble()) {
                                Log.i(TAG, "<onResponse>, IOException, err = " + e);
                            }
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            if (LogUtils.logInfoAble()) {
                                Log.i(TAG, "<onResponse>, IllegalStateException, err = " + e);
                            }
                            e.printStackTrace();
                        } catch (Exception e) {
                            if (LogUtils.logInfoAble()) {
                                Log.i(TAG, "<onResponse>, Exception, err = " + e);
                            }
                            e.printStackTrace();
                        }
                    }
                }
                else{
                    if (mNetworkCallback2 != null) {
                        try {
                            if (response.isSuccessful()) {
                                // Without a converter type or bean class the body string is
                                // delivered directly with a null bean, on the thread Retrofit uses
                                // for this callback.
                                mNetworkCallback2.onResponse(mRequestIdentity, response.body().string(), null);
                            } else {
                                mNetworkCallback2.onFailure(mRequestIdentity, new XbkHttpException(response));
                                if (response.raw() != null) {
                                    response.raw().close();
                                }
                            }
                        } catch (IOException e) {
                            if (LogUtils.logInfoAble()) {
                                Log.i(TAG, "<onResponse>, IOException, err = " + e);
                            }
                        } catch (IllegalStateException e) {
                            if (LogUtils.logInfoAble()) {
                                Log.i(TAG, "<onResponse>, IllegalStateException, err = " + e);
                            }
                        } catch (Exception e) {
                            if (LogUtils.logInfoAble()) {
                                Log.i(TAG, "<onResponse>, Exception, err = " + e);
                            }
                        }
                    }
                }
                if (LogUtils.logInfoAble()) {
                    Log.i(TAG, "<requestNetworkAndBeanAsync>, mNetworkMgr = " + mNetworkMgr);
                }
                if (mNetworkMgr != null) {
                    mNetworkMgr.removeRequest(mRequestIdentity);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // With the cache-or-preset flag set, a network failure delivers stored data
                // through successData instead of reporting an error.
                if(mReadCacheOrPresetData) {
                    successData();
                }
                else {
                    String errorMsg = t.getMessage();
                    if (errorMsg == null) {
                        errorMsg = "failed";
                    }

                    if (LogUtils.logDebugAble()) {
                        Log.d(TAG, "<requestNetworkAndBeanAsync>, mNetworkCallback2: " + mNetworkCallback2 + "onFailure msg: " + errorMsg + ", Exception: " + t);
                    }

                    // Same message filter as requestNetworkAsync: cancellations and closed sockets
                    // produce no failure callback.
                    if (mNetworkCallback2 != null && !errorMsg.contains("Canceled") && !errorMsg.contains("Socket closed") && !errorMsg.contains("recvfrom failed: EBADF (Bad file descriptor)")) {

                        if (LogUtils.logDebugAble()) {
                            Log.d(TAG, "<requestNetworkAndBeanAsync>, NetworkCallback2.onFailure ");
                        }
                        XbkHttpException e = new XbkHttpException(t);
                        // Retries only timeouts recognised by XbkHttpException while retries
                        // remain. With a count of 2, the first timeout drops it to 1 and retries,
                        // and the second drops it to 0 and retries. A third timeout is then
                        // reported through onFailure, giving three attempts in all.
                        if (socketTimeoutRetryCount > 0 && e.isSocketTimeoutException()) {
                            if (LogUtils.logDebugAble()) {
                                Log.d(TAG, "SocketTimeoutException occur, retry request begin, times: "+socketTimeoutRetryCount);
                            }
                            // 注意：socketTimeoutRetryCount 为负数，不会陷入死循环
                            socketTimeoutRetryCount --;
                            // Re-entering requestNetworkAndBean builds a fresh Call through
                            // initHttpCall and runs it on the async or sync path according to
                            // mIsRequestAsync.
                            requestNetworkAndBean();
                            if (LogUtils.logDebugAble()) {
                                Log.d(TAG, "SocketTimeoutException occur, retry request end");
                            }
                            // Returning here skips removeRequest, so the identity stays registered
                            // with the manager while the retry runs.
                            return;
                        }
                        mNetworkCallback2.onFailure(mRequestIdentity, e);


                    }
                }


                if (mNetworkMgr != null) {
                    mNetworkMgr.removeRequest(mRequestIdentity);
                }
            }
        });
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetworkAndBeanAsync>, end");
        }
        return true;
    }


    /**
     * Reads stored or preset data on a worker thread and posts it to the main thread as if it were
     * a response. The bean and its JSON text are passed in the ON_RESPONSE message.
     */
    private void successData() {

        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "cache_log" + "readCacheOrPresetData ");
        }


        WorkThreadPool.getInstance().execute("readCache", new Runnable() {
            @Override
            public void run() {
                if (LogUtils.logInfoAble()) {
                    Log.i(TAG, "cache_log" + "readCacheOrPresetData ");
                }
                Object o = FileUtil.readCacheOrPresetData(mRequestUrl, mAssetsCacheFileName, mConverterBeanClass, mIsReadPresetDataOnly);

                Gson gson = new Gson();
                // The stored object is re-serialised with Gson so that the receiver also gets a
                // string; a null object serialises to "null".
                String value2 = gson.toJson(o);


                Bundle _bundle = new Bundle();
                _bundle.putString("responseStr", value2);
                Message msg = new Message();
                msg.obj = o;
                msg.what = StaticHandler.ON_RESPONSE;
                msg.setData(_bundle);
                mMainThreadHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Executes on the calling thread, converts the body there when a converter type and bean class
     * are set, and invokes mNetworkCallback2 directly rather than through the handler.
     */
    private boolean requestNetworkAndBeanSync() {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetworkAndBeanSync>, begin");
        }
        if (mHttpCall == null) {
            return false;
        }
        Response<ResponseBody> response = null;
        try {
            if (LogUtils.logInfoAble()) {
                Log.i(TAG, "<requestNetworkAndBeanSync> sync execute.");
            }
            // Any exception from execute is logged and leaves response null.
            response = mHttpCall.execute();
        } catch (Exception e) {
            if (LogUtils.logInfoAble()) {
                Log.i(TAG, "<requestNetworkAndBeanSync> sync err = " + e);
            }
        }
        try {
            if (mNetworkCallback2 != null) {
                String responseStr = null;
                // The body is read once here and the same string is used for both conversion and
                // delivery.
                if (response != null && response.body() != null) {
                    responseStr = response.body().string();
                }
                // A null response makes this throw a NullPointerException. The catch below then
                // reports it through onFailure and skips closing, since there is nothing to close.
                if (response.isSuccessful()) {
                    if (LogUtils.logInfoAble()) {
                        Log.i(TAG, "<requestNetworkAndBeanSync> callback to response.");
                    }
                    Object bean = null;
                    // Conversion errors here are not caught locally; they fall to the outer catch
                    // and become an onFailure, unlike the async path, which delivers a null bean.
                    if (!AppTools.isTextEmpty(mConverterType) && mConverterBeanClass != null) {
                        bean = mHttpConverter.convert(responseStr, mConverterType, mConverterBeanClass);
                    }
                    mNetworkCallback2.onResponse(mRequestIdentity, responseStr, bean);
                } else {
                    mNetworkCallback2.onFailure(mRequestIdentity, new XbkHttpException(response));
                    if (response.raw() != null) {
                        response.raw().close();
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtils.logInfoAble()) {
                Log.i(TAG, "<requestNetworkAndBeanSync>, err = " + e);
            }
            // The identity is still removed from the manager after this failure, because
            // removeRequest sits outside the try.
            mNetworkCallback2.onFailure(mRequestIdentity, new XbkHttpException(e));
            if (response != null && response.raw() != null) {
                response.raw().close();
            }
        }
        if (mNetworkMgr != null) {
            mNetworkMgr.removeRequest(mRequestIdentity);
        }
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<requestNetworkAndBeanSync>, end");
        }
        return true;
    }

    /**
     * Cancels the current call under the controller's lock. It returns false when no call has been
     * built or the call is already cancelled. The enqueued onFailure that follows carries a
     * "Canceled" message, which the failure filters drop.
     */
    public boolean cancelRequest() {
        synchronized (this) {
            if (mHttpCall == null || mHttpCall.isCanceled()) {
                return false;
            }
            mHttpCall.cancel();
        }
        return true;
    }


    /**
     * A timeout of 0 means "not set". Any single non-zero value counts: (0, 5000, 0) returns true,
     * while (0, 0, 0) returns false and initHttpRequest then skips setTimeoutSettings.
     */
    public boolean hasSetTimeoutSettings() {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<hasSetTimeoutSettings>, Connection Timeout = " + mConnectionTimeout + ", Read Timeout = " + mReadTimeout + ", Write Timeout = " + mWriteTimeout);
        }
        return mConnectionTimeout != 0 || mReadTimeout != 0 || mWriteTimeout != 0;
    }

    private boolean isSaveCacheOrPresetData() {
        if (TextUtils.isEmpty(mAssetsCacheFileName)) {
            return false;
        }
        return true;
    }

    public void deinitNetwork() {
    }


}
