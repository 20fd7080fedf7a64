// Stand-in for the maker's JS bridge SDK (com.youdao.jssdk), which no registry serves: JSON replies to the page.
package com.youdao.jssdk.common.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class JsonUtils {
    public static final String CODE = "code";
    public static final int CODE_OK = 0;

    /** {"code": 0}. */
    public static JsonObject makeOkJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty(CODE, CODE_OK);
        return object;
    }

    /** The members of data plus "code": 0. */
    public static JsonObject makeOkJsonObject(JsonObject data) {
        JsonObject object = makeOkJsonObject();
        if (data != null) {
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                if (!CODE.equals(entry.getKey())) {
                    object.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return object;
    }

    /** {"code": code, "errMsg": msg}. */
    public static JsonObject makeErrorJsonObject(int code, String msg) {
        JsonObject object = new JsonObject();
        object.addProperty(CODE, code);
        object.addProperty("errMsg", msg);
        return object;
    }
}
