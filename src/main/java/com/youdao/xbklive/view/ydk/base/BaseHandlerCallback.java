/*
 * Bridges calls from a web page's JS SDK to native Android code, answering through the YDKManager
 * held here. getProductInfo, toast and login do native work directly, and most other callbacks are
 * empty or return false or null. Async GET and POST ajax requests are checked against the app's
 * API host, get the agent's common info added to the query string, and go through
 * XbkAjaxRequestFty. Each Success or Fail signal from a request is turned into a JSON reply to the
 * original message.
 */
package com.youdao.xbklive.view.ydk.base;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.jssdk.HandlerCallback;
import com.youdao.jssdk.YDKManager;
import com.youdao.jssdk.common.util.JsonUtils;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.model.AjaxInfo;
import com.youdao.jssdk.model.ImageInfo;
import com.youdao.jssdk.model.ProductInfo;
import com.youdao.jssdk.model.ShareInfo;
import com.youdao.jssdk.model.UserInfo;
import com.youdao.tools.Toaster;
import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.network.base.net.SignalType;
import com.youdao.xbklive.network.XbkAjaxRequestFty;
import com.youdao.ydvolley.VolleyError;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds the activity used for toasts and login, and the manager through which every ajax result or
 * refusal is sent back to the message that asked for it.
 */
public class BaseHandlerCallback implements HandlerCallback {

    private static final String TAG = "BaseHandlerCallback";
    public ShareInfo shareInfo;
    private Activity mActivity;
    private YDKManager mYDKManager;
    private long current;
    private long durationTime;
    private String courseId;
    private Message shareMessage;
    /**
     * handleAjaxGet declares a local map with the same name, so that method neither reads nor
     * fills this field.
     */
    private HashMap<String, String> params = new HashMap<>();
    Handler mHandler = new Handler();

    public void setCourseId(String id) {
        courseId = id;
    }

    public BaseHandlerCallback(Activity mActivity, YDKManager mYDKManager) {
        this.mActivity = mActivity;
        this.mYDKManager = mYDKManager;
    }

    /**
     * 获取当前应用的版本信息
     */
    @Override
    public ProductInfo getProductInfo() {
        // Debug, version, lastVersion and downloadUrl are fixed values, while the device fields
        // come from the agent.
        ProductInfo productInfo = new ProductInfo();
        productInfo.setDebug(false);
        productInfo.setVersion("1.0.0");
        // When there is no agent, the device fields and the product name keep whatever defaults
        // ProductInfo gives them.
        if (Env.agent() != null) {
            productInfo.setVendor(Env.agent().vendor());
            productInfo.setScreen(Env.agent().screen());
            productInfo.setAbtest(Env.agent().abtest());
            productInfo.setMid(Env.agent().mid());
            productInfo.setModel(Env.agent().model());
            productInfo.setKeyfrom(Env.agent().keyFrom());
            productInfo.setImei(Env.agent().imei());
            productInfo.setProductName("tikuDemo");
        }
        productInfo.setLastVersion(false);
        productInfo.setDownloadUrl("");
        return productInfo;
    }


    @Override
    public boolean previewImage(ImageInfo imageInfo) {
        return false;
    }

    @Override
    public UserInfo getUserInfo() {
        return null;
    }

    @Override
    public void uploadImage(Message message, String url, int count) {
    }

    @Override
    public void downloadImage(Message message, String url, final int count) {
    }

    @Override
    public void chooseImage(Message message) {

    }

    @Override
    public void share(Message message, ShareInfo shareInfo) {
    }


    @Override
    public boolean startRecord() {
        return false;
    }

    @Override
    public boolean stopRecord() {
        return false;
    }

    @Override
    public boolean playVoice(Message message, String url, float position) {
        return false;
    }

    @Override
    public boolean pauseVoice(Message message, String url) {
        return false;
    }

    @Override
    public boolean stopVoice(Message message, String url) {
        return false;
    }

    @Override
    public void login(Message message) {
        // Request code 0 is passed to the login flow, and no reply is sent to the message from
        // here.
        if (YDAccountInfoManager.getInstance() != null)
            YDAccountInfoManager.getInstance().loginForResult(mActivity, 0);

    }

    @Override
    public void handleAjaxRequest(Message message, AjaxInfo ajaxInfo) {
        // A null or non-async ajaxInfo gets no reply at all. A type other than exactly "GET" or
        // "POST" also gets no reply, because the comparisons are case-sensitive.
        if (ajaxInfo != null && ajaxInfo.isAsync()) {
            // the common info and the account's cookies go to the app's own host alone
            if (!isOwnHost(ajaxInfo.getUrl())) {
                // The refusal reuses code 43004, the code the request handlers send on a failed
                // request, and puts the rejected url in errMsg.
                JsonObject data = new JsonObject();
                data.addProperty("code", 43004);
                data.addProperty("errMsg", "Host not allowed " + ajaxInfo.getUrl());
                mYDKManager.response(message, data);
                return;
            }
            if ("GET".equals(ajaxInfo.getType())) {
                //get

                String urlStr = ajaxInfo.getUrl();
                JsonObject dataObject = ajaxInfo.getData();
                handleAjaxGet(message, urlStr, dataObject);

            } else if ("POST".equals(ajaxInfo.getType())) {
                //post
                handleAjaxPost(ajaxInfo, message);
            }
        }
    }

    /** True when the url has the scheme and authority of the app's API host, XbkStatic.HOST. */
    private static boolean isOwnHost(String url) {
        Uri target = Uri.parse(url);
        Uri own = Uri.parse(XbkStatic.HOST);
        return TextUtils.equals(target.getScheme(), own.getScheme()) && TextUtils.equals(target.getAuthority(), own.getAuthority());
    }

    private void handleAjaxGet(final Message message, String url, JsonObject dataObj) {

        // The TypeToken keeps the generic Map type that erasure would lose. Gson turns number and
        // boolean values into strings, and a null dataObj yields a null map, which getUrl accepts.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Gson gson = new Gson();
        Map<String, String> params = gson.fromJson(dataObj, type);
        url = getUrl(url, params);
        // When a query already exists, the common info string is appended exactly as returned,
        // with no separator added. Otherwise a '?' is placed before it.
        if (url.contains("?"))
            url += Env.agent().getCommonInfo();
        else
            url += ("?" + Env.agent().getCommonInfo());
        XbkAjaxRequestFty requestFty = new XbkAjaxRequestFty();
        // dataObj is passed to the factory as well as being encoded in the url.
        // distinctUntilChanged drops a signal equal to the one before it, and signal types other
        // than Success and Fail produce no reply.
        requestFty.getRespString(url, dataObj).distinctUntilChanged().subscribe(signal -> {
            if (signal.getType() == SignalType.Success) {
                JsonObject jsonObject = JsonUtils.makeOkJsonObject();
                // The response body goes into "data" as a plain string, not as parsed JSON.
                jsonObject.addProperty("data", signal.getMsg());
                mYDKManager.response(message, jsonObject);
            } else if (signal.getType() == SignalType.Fail) {
                Log.d(toString(), signal.getMsg());
                JsonObject data = new JsonObject();
                data.addProperty("code", 43004);
                data.addProperty("errMsg", "Unexpected code " + signal.getMsg());
                mYDKManager.response(message, data);
            }
        });

    }

    private void handleAjaxPost(AjaxInfo ajaxInfo, Message message) {
        String urlStr = ajaxInfo.getUrl();

        // The common info goes into the query string for POST too, while the data is handed to the
        // factory separately.
        if (urlStr.contains("?"))
            urlStr += Env.agent().getCommonInfo();
        else urlStr += ("?" + Env.agent().getCommonInfo());
        String contentType = ajaxInfo.getContentType();
        // Any content type other than the exact string "application/json", including null, takes
        // the first branch. Both branches call postRespString with this url and ajaxInfo's data.
        if (!"application/json".equals(contentType)) {
            JsonObject dataObj = ajaxInfo.getData();
            handleAjaxPostString(message, urlStr, dataObj);
        } else {
            XbkAjaxRequestFty requestFty = new XbkAjaxRequestFty();
            requestFty.postRespString(urlStr, ajaxInfo.getData()).distinctUntilChanged().subscribe(signal -> {
                if (signal.getType() == SignalType.Success) {
                    JsonObject jsonObject = JsonUtils.makeOkJsonObject();
                    jsonObject.addProperty("data", signal.getMsg());
                    mYDKManager.response(message, jsonObject);
                } else if (signal.getType() == SignalType.Fail) {
                    Log.d(toString(), signal.getMsg());
                    JsonObject data = new JsonObject();
                    data.addProperty("code", 43004);
                    data.addProperty("errMsg", "Unexpected code " + signal.getMsg());
                    mYDKManager.response(message, data);
                }
            });
        }
    }

    /**
     * Returns null when the body is not a valid JSON object, after logging the parse exception.
     */
    private JSONObject buildJson(String body) {

        try {
            return new JSONObject(body);
        } catch (Exception e) {
            Log.d(toString(), e.toString());
        }

        return null;
    }

    private void handleAjaxPostString(Message mMessage, String urlStr, JsonObject dataObj) {

        XbkAjaxRequestFty requestFty = new XbkAjaxRequestFty();
        requestFty.postRespString(urlStr, dataObj).distinctUntilChanged().subscribe(signal -> {
            if (signal.getType() == SignalType.Success) {
                JsonObject jsonObject = JsonUtils.makeOkJsonObject();
                jsonObject.addProperty("data", signal.getMsg());
                mYDKManager.response(mMessage, jsonObject);
            } else if (signal.getType() == SignalType.Fail) {
                Log.d(toString(), signal.getMsg());
                JsonObject data = new JsonObject();
                data.addProperty("code", 43004);
                data.addProperty("errMsg", "Unexpected code " + signal.getMsg());
                mYDKManager.response(mMessage, data);
            }
        });
    }

    /**
     * 创建ajax请求参数
     */
    private Map<String, String> buildAjaxParam(JsonObject dataObj) {
        // Always returns a new mutable HashMap, which is empty when dataObj is null or converts to
        // nothing.
        Map<String, String> map = null;
        if (dataObj != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            map = gson.fromJson(dataObj, type);
        }
        Map<String, String> finalMap = new HashMap<>();
        if (map != null) {
            finalMap.putAll(map);
        }
        return finalMap;
    }

    /**
     * With an HTTP response, only status 401 or 403 is answered, with code 43006, and other
     * statuses send nothing. With no response at all, code 43004 is sent along with the error's
     * text.
     */
    private void handleError(Message mMessage, VolleyError error) {
        if (error.networkResponse != null) {
            int code = error.networkResponse.statusCode;
            if (code == 401 || code == 403) {
                JsonObject data = new JsonObject();
                data.addProperty("code", 43006);
                data.addProperty("errMsg", "Unexpected code " + String.valueOf(code));
                mYDKManager.response(mMessage, data);
            }
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("code", 43004);
            data.addProperty("errMsg", "Unexpected code " + error.toString());
            mYDKManager.response(mMessage, data);
        }
    }

    /**
     * A response with status 401 or 403 is answered with code 43006, and any other status sends
     * nothing.
     */
    private void handleError(Message mMessage, Response<String> error) {
        if (error != null) {
            int code = error.code();
            if (code == 401 || code == 403) {
                JsonObject data = new JsonObject();
                data.addProperty("code", 43006);
                data.addProperty("errMsg", "Unexpected code " + String.valueOf(code));
                mYDKManager.response(mMessage, data);
            }
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("code", 43004);
            data.addProperty("errMsg", "Unexpected code " + error.errorBody());
            mYDKManager.response(mMessage, data);
        }
    }

    @Override
    public boolean toast(String message, String title, int duration) {
        // Title and duration are ignored, and true is returned for every call.
        Toaster.showMsg(mActivity, message);
        return true;
    }

    /**
     * 把参数拼凑成url
     */

    public static String getUrl(String urlPath, Map<String, String> args) {
        // After the first pair is appended the buffer holds a '?', so count only decides the
        // separator for the first pair when the path has no query. For example, "/p?x=1" with
        // {a:"b"} gives "/p?x=1&a=b", and "/p" with {a:"b",c:"d"} gives "/p?a=b&c=d" in map order.
        StringBuffer urlParam = new StringBuffer(urlPath);
        if (args != null) {
            int count = 0;
            for (Map.Entry<String, String> entry : args.entrySet()) {
                if (urlParam.toString().contains("?")) {
                    urlParam.append('&');
                } else {
                    if (count == 0) {
                        urlParam.append('?');
                    } else {
                        urlParam.append('&');
                    }
                }
                count++;
                Map.Entry ele = entry;
                // Keys are appended unencoded, and only values pass through encode.
                urlParam.append(ele.getKey());
                urlParam.append("=");
                urlParam.append(encode((String) ele.getValue()));
            }
        }
        return urlParam.toString();
    }

    /**
     * 对URL参数进行转义
     */
    public static String encode(String arg) {
        try {
            // This uses form encoding, so a space becomes '+' and '/' becomes "%2F". Any
            // throwable, including the one raised for a null arg, returns arg unchanged, and a
            // null value then appears in the url as the text "null".
            return URLEncoder.encode(arg, "utf-8");
        } catch (Throwable t) {
            return arg;
        }
    }

}
