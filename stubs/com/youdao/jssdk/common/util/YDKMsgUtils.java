// Stand-in for the maker's JS bridge SDK (com.youdao.jssdk), which no registry serves: reads the JSON data of a page's call.
package com.youdao.jssdk.common.util;

import com.youdao.jssdk.jsbridge.entity.Message;

import org.json.JSONObject;

public class YDKMsgUtils {
    private static JSONObject data(Message message) {
        if (message == null || message.getData() == null || message.getData().isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(message.getData());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static int optInt(Message message, String key, int defValue) {
        return data(message).optInt(key, defValue);
    }

    public static String optString(Message message, String key, String defValue) {
        JSONObject data = data(message);
        return data.has(key) && !data.isNull(key) ? data.optString(key, defValue) : defValue;
    }

    public static boolean optBoolean(Message message, String key, boolean defValue) {
        return data(message).optBoolean(key, defValue);
    }
}
