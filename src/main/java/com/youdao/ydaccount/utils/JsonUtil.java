/*
 * Turns JSON text into an instance of a requested class through one shared Gson, giving null
 * instead of throwing on null or badly formed input.
 */
package com.youdao.ydaccount.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtil {
    /**
     * One Gson is reused for every call; a Gson instance keeps no per-call state and may be shared
     * across threads.
     */
    private static final Gson GSON = new Gson();

    /** Parses json into a cls instance; null for null or malformed input. */
    public static <T> T getObj(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
