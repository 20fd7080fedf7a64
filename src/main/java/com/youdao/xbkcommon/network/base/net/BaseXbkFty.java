/*
 * Base for request factories that turn one API call into an RxJava stream of Signal results. A
 * subclass supplies the endpoint through url(), optionally a body through map() or jsonString(),
 * and, for bean calls, the target class in mBeanCls. Each protected get/post/put method rebuilds
 * mHrParams, sends it through the shared XbkStatic.sNetworkMgr and returns recv. The network
 * callback later pushes a Success or Fail Signal onto recv. String calls deliver the raw body
 * text, while JSON bean calls deliver the converted model.
 */
package com.youdao.xbkcommon.network.base.net;

import android.text.TextUtils;

import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.xbkcommon.R;
import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.log.LogUtils;
import com.youdao.xbkcommon.network.XbkHttpException;
import com.youdao.xbkcommon.network.XbkNetworkCallback;
import com.youdao.xbkcommon.network.XbkNetworkCallbackBean;
import com.youdao.xbkcommon.network.module.HttpRequestParams;
import com.youdao.xbkcommon.utils.AppTools;
import com.youdao.xbkcommon.utils.ComUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseXbkFty<T> {
    /**
     * Sent with every request as the xbkApiVersion query parameter.
     */
    private static final String XBK_API_VERSION = "2.0.6";
    /**
     * Rebuilt by initHttpRequestParams on each call and read right after by requestRespString or
     * requestBean; those two steps must run in that order.
     */
    private HttpRequestParams mHrParams;

    private boolean isRequestAsyn = true;

    private boolean mUseCache = false;
    /**
     * Gates only success-response logging; failures are logged whenever the log level allows.
     */
    public boolean isLog = true;
    /**
     * Copied into the params' cancelable flag; true puts the request's controller in the manager's
     * cancelable cache, where cancelAllRequest can reach it.
     */
    public boolean clState = false;//是否可以取消
    public boolean isGetOutCookies = false;//需要保存cookie
    public boolean needTimeStamp = false;
    private String ext = ".http.tmp";

    /**
     * Shared by all factories and raised by one per request; it is formatted into each request
     * identity together with the URL.
     */
    static long sIdxIdentity = 0;
    /**
     * Passed to the params as the write-cache-or-preset-data listener.
     */
    protected HttpRequestParams.Listener listener;
    /**
     * Must be set by the subclass before any bean call, as it becomes the converter's target
     * class.
     */
    protected Class<T> mBeanCls;
    protected String mCacheDir = "";

    public BaseXbkFty() {
        super();
    }

    public void setUseCache(boolean useCache) {
        this.mUseCache = useCache;
    }

    public void setmCacheDir(String cacheDir) {
        this.mCacheDir = cacheDir;
    }

    public void setRequestAsyn(boolean isRequestAsyn) {
        this.isRequestAsyn = isRequestAsyn;
    }

    public abstract String getErrTag();

    protected abstract String url(Object... args); // 接口域名+接口方法

    protected Map<String, Object> map(Object... args) {
        return null;
    }

    protected String jsonString(Object... args) {
        return null;
    }

    /**
     * One subject per factory, returned by every call, so results of several calls on one instance
     * all arrive here; as a PublishSubject it passes on only signals emitted after an observer
     * subscribes.
     */
    protected PublishSubject<Signal<T>> recv = PublishSubject.create();

    /**
     * GET carries no body, so map() and jsonString() are not consulted.
     */
    protected Observable<Signal<T>> getRespString(Object... args) {

        initHttpRequestParams("GET", null, args);
        requestRespString();
        return recv;
    }


    protected Observable<Signal<T>> postRespString(Object... args) {
        initHttpRequestParams("POST", null, args);
        requestRespString();
        return recv;
    }

    protected Observable<Signal<T>> puttRespString(Object... args) {
        initHttpRequestParams("PUT", null, args);
        requestRespString();
        return recv;
    }


    /**
     * Bean calls set converter type "JSON", so the controller is given mBeanCls as its target.
     */
    protected Observable<Signal<T>> getJsonBean(Object... args) {

        initHttpRequestParams("GET", "JSON", args);
        requestBean();
        return recv;
    }


    protected Observable<Signal<T>> postJsonBean(Object... args) {
        initHttpRequestParams("POST", "JSON", args);
        requestBean();
        return recv;
    }

    protected Observable<Signal<T>> putJsonBean(Object... args) {
        initHttpRequestParams("PUT", "JSON", args);
        requestBean();
        return recv;
    }

    private void initHttpRequestParams(String requestType, String requestConverterType, Object... args) {
        String requestUrl =  url(args);

        if (requestUrl.contains("?")) {
            requestUrl +=  "&xbkApiVersion="+XBK_API_VERSION+ Env.agent().getCommonInfo();

        }else {
            requestUrl +=  "?xbkApiVersion="+XBK_API_VERSION+ Env.agent().getCommonInfo();
        }

        // A fresh pool per request keeps at most one idle connection for one millisecond, so
        // connections are in practice not reused across requests.
        ConnectionPool connectionPool = new ConnectionPool(1, 1, TimeUnit.MILLISECONDS);

        Map<String, String> headerMap = new HashMap<>();

        // The account manager's cookie header map is sent as the request headers.
        Map<String, String> cookie = YDAccountInfoManager.getInstance().getCookieHeader();

        //非POST/PUT请求不带请求体
        if (!requestType.equalsIgnoreCase("POST") &&
                !requestType.equalsIgnoreCase("PUT")) {

            // Same settings as the POST/PUT branch below, except that no request body is set.
            mHrParams = new HttpRequestParams().setRequestAsync(isRequestAsyn)
                    .setCacelableState(clState) //支持取消
                    .setIdentity(ComUtils.getStr(R.string.baseXbk_Identity_fmt, requestUrl, sIdxIdentity++))
                    .setRequestUrl(requestUrl)
                    .setRequestType(requestType)
                    .setReadCacheOrPresetData(mUseCache)
                    .setWriteCacheOrPresetDataListener(listener)
                    .setHttpsProtocol(true)
                    .setConnectionPool(connectionPool)
                    .setSocketTimeoutRetryCount(2)
                    .setConnectionTimeout(20)
                    .setReadTimeout(20)
                    .setWriteTimeout(20)
                    .setHeaderMap(cookie);
        } else {
            // map() takes priority over jsonString(): a non-null map is serialized to a JSON
            // object and replaces the string, so a map {"id": 3} gives the body {"id":3}. If both
            // yield nothing, an empty JSON-typed body is still sent.
            Map<String, Object> paramMap = map(args);
                String putBody = jsonString(args);

                if (paramMap != null) {
                    // map(args) is called a second time here, so a subclass's map() should return
                    // the same content on each call.
                    JSONObject jsonObject = new JSONObject(map(args));
                    putBody = jsonObject.toString();
                }

                if (TextUtils.isEmpty(putBody)) {
                    putBody = "";
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), putBody);

                mHrParams = new HttpRequestParams().setRequestAsync(isRequestAsyn)
                        .setCacelableState(clState) //支持取消
                        .setIdentity(ComUtils.getStr(R.string.baseXbk_Identity_fmt, requestUrl, sIdxIdentity++))
                        .setRequestUrl(requestUrl)
                        .setRequestType(requestType)
                        .setRequestBody(body)
                        .setReadCacheOrPresetData(mUseCache)
                        .setWriteCacheOrPresetDataListener(listener)
                        .setHttpsProtocol(true)
                        .setConnectionPool(connectionPool)
                        .setSocketTimeoutRetryCount(2)
                        .setConnectionTimeout(20)
                        .setReadTimeout(20)
                        .setWriteTimeout(20)
                        .setHeaderMap(cookie);

        }

        // 如果转换类型不为空的话，证明是加了字段转换的
        if (!TextUtils.isEmpty(requestConverterType)) {
            // Only "JSON" also sets a bean class; any other converter type is recorded without
            // one.
            mHrParams.setConverterType(requestConverterType);
            switch (requestConverterType){
                case "JSON":
                    // 注意请求bean，请求bean必须要赋值
                    mHrParams.setConverterBeanClass(mBeanCls);
                    break;
                default:
            }
        }
    }

    /**
     * url and map are captured as finals because the callback may run after a later call has
     * replaced mHrParams.
     */
    private void requestRespString() {
        final String url = mHrParams.getRequestUrl();
        final Map map = mHrParams.getRequestMap();


        XbkStatic.sNetworkMgr.requestNetwork(mHrParams, new XbkNetworkCallback() {
            @Override
            public void onResponse(String identity, Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Empty text yields Fail with the resource message. Any exception while
                    // reading, including from a null body, yields Fail with that exception's
                    // message.
                    String body = response.body().string();
                    if (TextUtils.isEmpty(body)) {
                        logE(url, map, "");
                        recv.onNext(new Signal<>(SignalType.Fail, AppTools.GetApp().getString(R.string.network_request_return_null), null));
                        return;
                    }


                    if (isLog) {
                        logW(url, map, body);
                    }

                    recv.onNext(new Signal<>(SignalType.Success, body, null));

                } catch (Exception e) {
                    logE(url, map, e.getMessage());
                    recv.onNext(new Signal<>(SignalType.Fail, e.getMessage(), null));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String identity, Call<ResponseBody> call, XbkHttpException e) {
               // Message priority: socket timeout, other socket error, throwable message,
               // exception message, then a fixed fallback. A SocketTimeoutException therefore
               // gives "SocketTimeoutException" even when it has its own message.
               String msg;
                if (e != null) {
                    if (e.throwable() != null) {
                        if (e.throwable() instanceof SocketTimeoutException) {
                            msg = "SocketTimeoutException";
                        } else if (e.throwable() instanceof SocketException) {
                            msg = "SocketException";
                        } else if (!TextUtils.isEmpty(e.throwable().getMessage())) {
                            msg = e.throwable().getMessage();
                        } else {
                            msg = "XbkHttpException throwable msg is null";
                        }
                    } else if (!TextUtils.isEmpty(e.message())) {
                        msg = e.message();
                    } else {
                        msg = "XbkHttpException msg is null";
                    }

                } else {
                    msg = "XbkHttpException is null";
                }
                logE(url, map, msg);
                // This Fail carries Integer 0 as its value through an unchecked cast to T, unlike
                // the bean path, which sends null.
                recv.onNext(new Signal<>(SignalType.Fail, msg, (T) Integer.valueOf(0)));
            }
        });
    }


    private void requestBean() {
        final String url = mHrParams.getRequestUrl();
        final Map map = mHrParams.getRequestMap();
        XbkStatic.sNetworkMgr.requestNetworkAndBean(mHrParams, new XbkNetworkCallbackBean<T>() {
            @Override
            public void onResponse(String identity, String responseText, T model) {

                // Empty text or a null model both count as failure, so a response that arrives but
                // cannot be converted is reported as Fail with the generic message.
                if (TextUtils.isEmpty(responseText) || model == null) {
                    logE(url, map, "");
                    recv.onNext(new Signal<>(SignalType.Fail, AppTools.GetApp().getString(R.string.network_request_return_null), null));
                    return;
                }


                if (isLog) {
                    logW(url, map, responseText);
                }

                // msg is the fixed "T"; subscribers read the model from getValue().
                recv.onNext(new Signal<>(SignalType.Success, "T", model));
            }

            @Override
            public void onFailure(String identity, XbkHttpException e) {
                // Same message priority as the string callback's onFailure.
                String msg = null;

                if (e != null) {
                    if (e.throwable() != null) {
                        if (e.throwable() instanceof SocketTimeoutException) {
                            msg = "SocketTimeoutException";
                        } else if (e.throwable() instanceof SocketException) {
                            msg = "SocketException";
                        } else if (!TextUtils.isEmpty(e.throwable().getMessage())) {
                            msg = e.throwable().getMessage();
                        } else {
                            msg = "XbkHttpException throwable msg is null";
                        }
                    } else if (!TextUtils.isEmpty(e.message())) {
                        msg = e.message();
                    } else {
                        msg = "XbkHttpException msg is null";
                    }

                    int code = e.code();

                } else {
                    msg = "XbkHttpException is null";
                }
                logE(url, map, msg);
                recv.onNext(new Signal<>(SignalType.Fail, msg, null));
            }

        });
    }


    private  String getLogMsg(String url,  Map map,  String msg){
        // The format that includes the parameter map is used only when the map is non-empty;
        // otherwise the shorter format gets just url and msg.
        int rawUrlFmt = (map != null && map.size() > 0) ? R.string.baseXbk_log_1 : R.string.baseXbk_log_2;
        String rawUrl = (map != null && map.size() > 0) ? ComUtils.getStr(rawUrlFmt, url, map.toString(), msg) : ComUtils.getStr(rawUrlFmt, url, msg);
        return rawUrl;
    }
    /**
     * logE and logW both check the warn level, so errors are dropped whenever warnings are
     * disabled.
     */
    protected void logE(String url, Map map, String msg) {
        if (LogUtils.logWarnAble()) {
            LogUtils.e(getLogMsg(url, map, msg));
        }
    }

    protected void logW(String url, Map map, String msg) {
        if (LogUtils.logWarnAble()) {
            LogUtils.w(getLogMsg(url, map, msg));
        }
    }
}
