/*
 * Answers the native calls that a web page makes through the JS bridge. It reports device and
 * product details, opens login, shows toasts and proxies asynchronous ajax requests.
 * handleAjaxRequest first checks that the url is on the app's own host. A GET then folds its data
 * into the query string through getUrl, while a POST sends its data as the body. Both paths append
 * the agent's common info and send the request through XbkAjaxRequestFty, then answer the same
 * Message through YDKManager.response with either an ok object carrying "data" or an error object.
 * The remaining bridge methods do nothing, or return false or null.
 */
package com.youdao.xbkhome.view.ydk.base;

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
import com.youdao.xbkhome.network.apply.XbkAjaxRequestFty;
import com.youdao.ydvolley.VolleyError;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Response;

public class BaseHandlerCallback implements HandlerCallback {
    private Activity mActivity;
    private YDKManager mYDKManager;
    private HashMap<String, String> params = new HashMap<>();
    public ShareInfo shareInfo;
    private static final String TAG = "BaseHandlerCallback";
    private String courseId;
    private Message shareMessage;
    private long current;
    private long durationTime;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public BaseHandlerCallback(Activity activity, YDKManager ydkManager) {
        mActivity = activity;
        mYDKManager = ydkManager;
    }

    /**
     * Handler() binds to the Looper of the thread that builds this object, so construction must
     * happen on a thread that has one, such as the main thread.
     */
    Handler mHandler = new Handler();

    @Override
    public ProductInfo getProductInfo() {
        // Debug, version, lastVersion and downloadUrl are fixed values; only the device fields
        // depend on the agent.
        ProductInfo response = new ProductInfo();
        response.setDebug(false);
        response.setVersion("1.0.0");
        // With no agent the device fields stay unset and the product name is not set either, but
        // the object is still returned.
        if (Env.agent() != null) {
            response.setVendor(Env.agent().vendor());
            response.setScreen(Env.agent().screen());
            response.setAbtest(Env.agent().abtest());
            response.setMid(Env.agent().mid());
            response.setModel(Env.agent().model());
            response.setKeyfrom(Env.agent().keyFrom());
            response.setImei(Env.agent().imei());
            response.setProductName("tikuDemo");
        }
        response.setLastVersion(false);
        response.setDownloadUrl("");
        return response;
    }

    @Override
    public void login(Message message) {
        // Starts login with request code 0; the bridge message itself is never answered here, so
        // any result must come back through the activity.
        if (YDAccountInfoManager.getInstance() != null) {
            YDAccountInfoManager.getInstance().loginForResult(mActivity, 0);
        }
    }
    @Override
    public void handleAjaxRequest(final Message message, AjaxInfo param) {
        // A null or non-async request gets no reply at all, and neither does a type other than
        // "GET" or "POST" (the match is case-sensitive).
        if (param != null && param.isAsync()) {
            // the common info and the account's cookies go to the app's own host alone
            if (!isOwnHost(param.getUrl())) {
                // Rejected urls are answered with the same 43004 code that network failures use,
                // so the page can only tell them apart by errMsg.
                JsonObject data = new JsonObject();
                data.addProperty("code", 43004);
                data.addProperty("errMsg", "Host not allowed " + param.getUrl());
                mYDKManager.response(message, data);
                return;
            }
            if ("GET".equals(param.getType())) {
                handleAjaxGet(message, param.getUrl(), param.getData());
            } else if ("POST".equals(param.getType())) {
               handleAjaxPost(param, message);
            }
        }
    }

    /** True when the url has the scheme and authority of the app's API host, XbkStatic.HOST. */
    private static boolean isOwnHost(String url) {
        Uri target = Uri.parse(url);
        Uri own = Uri.parse(XbkStatic.HOST);
        return TextUtils.equals(target.getScheme(), own.getScheme()) && TextUtils.equals(target.getAuthority(), own.getAuthority());
    }

    private void handleAjaxGet(final Message message, String url, JsonObject data) {
        // Gson returns null for a null element, and getUrl then leaves the url unchanged; a nested
        // object or array in data would make this string-map conversion throw.
        Map<String, String> params = new Gson().fromJson((data), new TypeToken<Map<String, String>>() {
        }.getType());
        url = getUrl(url, params);
        // When the url already has a query, the common info is appended right after it with no
        // separator added here; otherwise it starts the query after "?".
        if (url.contains("?")) {
            url += Env.agent().getCommonInfo();
        } else {
            url += "?" + Env.agent().getCommonInfo();
        }
        String finalUrl = url;
        // The data object is also passed along here, after its fields were already written into
        // the url. Consecutive equal signals are dropped. Success wraps the raw response text as
        // the "data" string, and Fail answers code 43004. Signal types other than these two get no
        // reply.
        new XbkAjaxRequestFty().getRespString(finalUrl, data).distinctUntilChanged().subscribe(signal -> {
            if (signal.getType() == SignalType.Success) {
                JsonObject result = JsonUtils.makeOkJsonObject();
                result.addProperty("data", signal.getMsg());
                mYDKManager.response(message, result);
            } else if (signal.getType() == SignalType.Fail) {
                Log.d(toString(), signal.getMsg());
                JsonObject errJO = new JsonObject();
                int statusCode = 43004;
                errJO.addProperty("code", statusCode);
                errJO.addProperty("errMsg", "Unexpected code " + signal.getMsg());
                mYDKManager.response(message, errJO);
            }
        });
    }

    private void handleAjaxPost(AjaxInfo param, Message message) {
        String url = param.getUrl();
        if (url.contains("?")) {
            url += Env.agent().getCommonInfo();
        } else {
            url += "?" + Env.agent().getCommonInfo();
        }
        // Both branches send the same postRespString request with the same url and data; the
        // non-JSON branch only routes it through handleAjaxPostString.
        if (!"application/json".equals(param.getContentType())) {
            handleAjaxPostString(message, url, param.getData());
        } else {
            String finalUrl = url;
            new XbkAjaxRequestFty().postRespString(finalUrl, param.getData()).distinctUntilChanged().subscribe(signal -> {
                if (signal.getType() == SignalType.Success) {
                    JsonObject result = JsonUtils.makeOkJsonObject();
                    result.addProperty("data", signal.getMsg());
                    mYDKManager.response(message, result);
                } else if (signal.getType() == SignalType.Fail) {
                    Log.d(toString(), signal.getMsg());
                    JsonObject errJO = new JsonObject();
                    int statusCode = 43004;
                    errJO.addProperty("code", statusCode);
                    errJO.addProperty("errMsg", "Unexpected code " + signal.getMsg());
                    mYDKManager.response(message, errJO);
                }
            });
        }
    }

    /**
     * Returns null when the text is not a valid JSON object, so callers must check the result.
     */
    private JSONObject buildJson(String jsonObject) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonObject);
        } catch (Exception e) {
            Log.d(toString(), e.toString());
        }
        return json;
    }

    private void handleAjaxPostString(final Message message, String url, JsonObject data) {
        new XbkAjaxRequestFty().postRespString(url, data).distinctUntilChanged().subscribe(signal -> {
            if (signal.getType() == SignalType.Success) {
                JsonObject result = JsonUtils.makeOkJsonObject();
                result.addProperty("data", signal.getMsg());
                mYDKManager.response(message, result);
            } else if (signal.getType() == SignalType.Fail) {
                Log.d(toString(), signal.getMsg());
                JsonObject errJO = new JsonObject();
                int statusCode = 43004;
                errJO.addProperty("code", statusCode);
                errJO.addProperty("errMsg", "Unexpected code " + signal.getMsg());
                mYDKManager.response(message, errJO);
            }
        });
    }

    /**
     * Always returns a new mutable map, which is empty when param is null.
     */
    private Map<String, String> buildAjaxParam(JsonObject param) {
        Map<String, String> ajaxParams = null;
        if (param != null) {
            ajaxParams = new Gson().fromJson(param, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        Map<String, String> finalData = new HashMap<>();
        if (ajaxParams != null) {
            finalData.putAll(ajaxParams);
        }
        return finalData;
    }

    private void handleError(final Message message, VolleyError e) {
        // Only 401 and 403 are answered, with code 43006; any other HTTP status that came with a
        // response leaves the message unanswered.
        if (e.networkResponse != null) {
            int resultCode = e.networkResponse.statusCode;
            if (resultCode == 401 || resultCode == 403) {
                JsonObject errJO = new JsonObject();
                errJO.addProperty("code", 43006);
                errJO.addProperty("errMsg",
                        "Unexpected code " + String.valueOf(resultCode));
                mYDKManager.response(message, errJO);
            }
        } else {
            JsonObject errJO = new JsonObject();
            int statusCode = 43004;
            errJO.addProperty("code", statusCode);
            errJO.addProperty("errMsg", "Unexpected code " + e.toString());
            mYDKManager.response(message, errJO);
        }


    }

    private void handleError(final Message message, Response<String> response) {
        if (response != null) {
            int resultCode = response.code();
            // As above, a response with any status other than 401 or 403 produces no reply to the
            // page.
            if (resultCode == 401 || resultCode == 403) {
                JsonObject errJO = new JsonObject();
                errJO.addProperty("code", 43006);
                errJO.addProperty("errMsg",
                        "Unexpected code " + String.valueOf(resultCode));
                mYDKManager.response(message, errJO);
            }
        } else {
            JsonObject errJO = new JsonObject();
            int statusCode = 43004;
            errJO.addProperty("code", statusCode);
            errJO.addProperty("errMsg", "Unexpected code " + response.errorBody());
            mYDKManager.response(message, errJO);
        }


    }

    @Override
    public void chooseImage(Message message) {

    }

    @Override
    public void downloadImage(Message message, String imageUrl, int time) {

    }

    @Override
    public UserInfo getUserInfo() {
        return null;
    }

    @Override
    public void share(final Message message, ShareInfo shareInfo) {
    }

    @Override
    public boolean pauseVoice(Message message, String param) {
        return false;
    }

    @Override
    public boolean playVoice(Message message, String url, float second) {
        return false;
    }

    @Override
    public boolean previewImage(ImageInfo imageInfo) {
        return false;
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
    public boolean stopVoice(Message message, String param) {
        return false;
    }

    @Override
    public void uploadImage(Message message, String image, int currentId) {
    }

    /**
     * appTitle and time are ignored; the toast is always shown with the Toaster's own duration,
     * and true is reported.
     */
    @Override
    public boolean toast(String content, String appTitle, int time) {
        Toaster.showMsg(mActivity, content);
        return true;
    }

    @Override
    public boolean rLog(String logInfo) {
        return false;
    }

    public static String getUrl(String url, Map<String, String> params) {
        StringBuffer sb = new StringBuffer(url);
        if (params != null) {
            int positon = 0;
            for (Map.Entry<String, String> e : params.entrySet()) {
                // After the first entry the buffer always contains "?", so every later entry uses
                // '&'; the position counter only affects the first one.
                if (sb.toString().contains("?")) {
                    sb.append('&');
                } else {
                    sb.append(positon == 0 ? '?' : '&');
                }
                positon++;
                sb.append(e.getKey()).append("=").append(encode(e.getValue()));
            }
        }
        return sb.toString();
    }

    public static String encode(String source) {
        try {
            // Because the finally block returns, the method always returns. A null value, whose
            // encoding throws, comes back as null and is appended as the text "null".
            source = URLEncoder.encode(source, "utf-8");
        } finally {
            return source;
        }
    }
}
