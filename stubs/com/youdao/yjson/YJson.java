// Stand-in for the maker's JSON library (com.youdao.yjson), which no registry serves: Gson does
// the work.
package com.youdao.yjson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YJson {
    private static final Gson GSON = new Gson();

    /** The object the JSON text describes, or null when the text is empty or not valid. */
    public static <T> T getObj(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The elements of a JSON array, empty when the text is empty or not valid. */
    public static <T> List<T> getList(String json, Class<T[]> clazz) {
        T[] array = getObj(json, clazz);
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    public static String getString(Object obj, Class<?> clazz) {
        return GSON.toJson(obj, clazz);
    }
}
