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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.youdao.jssdk.jsbridge.JsBridgeInterface;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.jsbridge.handler.BaseJsHandler;
import com.youdao.jssdk.model.AjaxInfo;
import com.youdao.jssdk.model.ImageInfo;
import com.youdao.jssdk.model.ShareInfo;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class YDKManager {
    public static final String BRIDGE_NAME = "YDKBridge";

    protected final Context mContext;
    protected final Object mTarget;
    protected final WebView mWebView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private HandlerCallback mHandlerCallback;
    /** The target's handlers: each {@link JsBridgeInterface} method's result, under the method's name. */
    private final Map<String, BaseJsHandler> mTargetHandlers = new HashMap<>();
    private int mNextCallbackId;
    private final Map<String, ResponseCallback> mResponseCallbacks = new HashMap<>();

    /** Receives the page's answer to {@link #callHandler}. */
    public interface ResponseCallback {
        void onResponse(String data);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public YDKManager(Context context, Object target, WebView webView) {
        mContext = context;
        mTarget = target;
        mWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, BRIDGE_NAME);
        collectTargetHandlers(target);
    }

    private void collectTargetHandlers(Object target) {
        if (target == null) {
            return;
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getAnnotation(JsBridgeInterface.class) == null || method.getParameterTypes().length != 0
                    || !BaseJsHandler.class.isAssignableFrom(method.getReturnType())) {
                continue;
            }
            try {
                BaseJsHandler handler = (BaseJsHandler) method.invoke(target);
                if (handler != null) {
                    mTargetHandlers.put(method.getName(), handler);
                }
            } catch (Exception ignored) {
                // a handler that cannot be made is left out
            }
        }
    }

    /**
     * Calls the page's handler: window.ydkHandle(handlerName, json, callbackId); the page answers
     * through {@link #invoke} with the handler name "_response" and that callback id.
     */
    public void callHandler(String handlerName, JsonObject data, ResponseCallback callback) {
        String callbackId = null;
        if (callback != null) {
            synchronized (mResponseCallbacks) {
                callbackId = "native_" + (++mNextCallbackId);
                mResponseCallbacks.put(callbackId, callback);
            }
        }
        final String script = "window.ydkHandle && window.ydkHandle(" + JSONObject.quote(handlerName) + ", "
                + (data == null ? "{}" : data.toString()) + ", "
                + (callbackId == null ? "null" : JSONObject.quote(callbackId)) + ")";
        mMainHandler.post(() -> mWebView.evaluateJavascript(script, null));
    }

    /** Answers a page's call with a Gson object. */
    public void response(Message message, JsonObject result) {
        if (message.getCallbackId() == null) {
            return;
        }
        final String script = "window.ydkCallback && window.ydkCallback("
                + JSONObject.quote(message.getCallbackId()) + ", " + (result == null ? "null" : result.toString()) + ")";
        mMainHandler.post(() -> mWebView.evaluateJavascript(script, null));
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
        if ("_response".equals(message.getHandlerName())) {
            ResponseCallback answer;
            synchronized (mResponseCallbacks) {
                answer = mResponseCallbacks.remove(message.getCallbackId());
            }
            if (answer != null) {
                answer.onResponse(message.getData());
            }
            return answer != null;
        }
        BaseJsHandler handler = mTargetHandlers.get(message.getHandlerName());
        if (handler != null) {
            handler.handle(message);
            return true;
        }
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
            case "getUserInfo":
                response(message, toJson(callback.getUserInfo()));
                return true;
            case "getProductInfo":
                response(message, toJson(callback.getProductInfo()));
                return true;
            case "share":
                callback.share(message, fromJson(message.getData(), ShareInfo.class));
                return true;
            case "downloadImage":
                callback.downloadImage(message, data.optString("url"), data.optInt("expireTime"));
                return true;
            case "playVoice":
                response(message, callback.playVoice(message, data.optString("url"), (float) data.optDouble("expireTime", 0)));
                return true;
            case "pauseVoice":
                response(message, callback.pauseVoice(message, data.optString("url")));
                return true;
            case "stopVoice":
                response(message, callback.stopVoice(message, data.optString("url")));
                return true;
            case "uploadImage":
                callback.uploadImage(message, data.optString("localId"), data.optInt("expireTime"));
                return true;
            case "handleAjaxRequest":
                callback.handleAjaxRequest(message, fromJson(message.getData(), AjaxInfo.class));
                return true;
            case "previewImage":
                response(message, callback.previewImage(fromJson(message.getData(), ImageInfo.class)));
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

    private static final Gson GSON = new Gson();

    /** A model as a Gson object (JSON null when there is none). */
    private static JsonObject toJson(Object model) {
        return model == null ? null : GSON.toJsonTree(model).getAsJsonObject();
    }

    /** The call's data as a model; an empty model when the data is missing or malformed. */
    private static <T> T fromJson(String data, Class<T> type) {
        try {
            T model = data == null || data.isEmpty() ? null : GSON.fromJson(data, type);
            return model != null ? model : type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (Exception unreachable) {
                throw new IllegalStateException(unreachable);
            }
        }
    }

    private static JSONObject parse(String data) {
        try {
            return data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
