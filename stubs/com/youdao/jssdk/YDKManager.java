// Stand-in for the maker's JS bridge library (com.youdao.jssdk), which no registry serves. The
// page calls window.YDKBridge.invoke(handlerName, jsonData, callbackId); each call is handed to
// the HandlerCallback on the main thread, and answers go back to window.ydkCallback(id, json).
package com.youdao.jssdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.youdao.jssdk.jsbridge.entity.Message;

import org.json.JSONObject;

public class YDKManager {
    public static final String BRIDGE_NAME = "YDKBridge";

    protected final Context mContext;
    protected final Object mTarget;
    protected final WebView mWebView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private HandlerCallback mHandlerCallback;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public YDKManager(Context context, Object target, WebView webView) {
        mContext = context;
        mTarget = target;
        mWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, BRIDGE_NAME);
    }

    public void setHandlerCallback(HandlerCallback handlerCallback) {
        mHandlerCallback = handlerCallback;
    }

    public HandlerCallback getHandlerCallback() {
        return mHandlerCallback;
    }

    @JavascriptInterface
    public void invoke(String handlerName, String data, String callbackId) {
        final Message message = new Message(handlerName, data, callbackId);
        mMainHandler.post(() -> dispatch(message));
    }

    /** Hands a page's call to the callback; returns false for a handler name it doesn't know. */
    public boolean dispatch(Message message) {
        HandlerCallback callback = mHandlerCallback;
        if (callback == null) {
            return false;
        }
        JSONObject data = parse(message.getData());
        switch (message.getHandlerName()) {
            case "login":
                callback.login(message);
                return true;
            case "toast":
                response(message, callback.toast(data.optString("text"), data.optString("tag"),
                        data.optInt("duration")));
                return true;
            case "rLog":
                response(message, callback.rLog(data.optString("log")));
                return true;
            case "chooseImage":
                callback.chooseImage(message);
                return true;
            case "startRecord":
                response(message, callback.startRecord());
                return true;
            case "stopRecord":
                response(message, callback.stopRecord());
                return true;
            default:
                return false;
        }
    }

    /** Answers a page's call with a JSON value. */
    public void response(Message message, Object result) {
        if (message.getCallbackId() == null) {
            return;
        }
        final String script = "window.ydkCallback && window.ydkCallback("
                + JSONObject.quote(message.getCallbackId()) + ", " + JSONObject.wrap(result) + ")";
        mMainHandler.post(() -> mWebView.evaluateJavascript(script, null));
    }

    private static JSONObject parse(String data) {
        try {
            return data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
