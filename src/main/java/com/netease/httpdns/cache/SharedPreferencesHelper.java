/*
 * Reads and writes string entries in private SharedPreferences files, where each call opens the
 * file named by spName. A null context turns every method into a no-op, which returns the default,
 * an empty map or nothing. Writes go through apply, so they are queued and return before the file
 * is written to disk.
 */
package com.netease.httpdns.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.httpdns.module.ServerAddress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * String storage in private SharedPreferences files, for DNSCacheHelper.
 */
public final class SharedPreferencesHelper {
    private SharedPreferencesHelper() {
    }

    private static SharedPreferences prefs(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String spName, String key) {
        return getString(context, spName, key, null);
    }

    /**
     * Returns defValue both when context is null and when the key is absent from the file.
     */
    public static String getString(Context context, String spName, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return prefs(context, spName).getString(key, defValue);
    }

    public static void saveString(Context context, String spName, String key, String value) {
        if (context == null) {
            return;
        }
        prefs(context, spName).edit().putString(key, value).apply();
    }

    /**
     * All string entries of the file (other types are skipped).
     */
    public static Map<String, String> queryAll(Context context, String spName) {
        // Created before the null check, so callers always get a modifiable map and never null.
        Map<String, String> result = new HashMap<>();
        if (context == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : prefs(context, spName).getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return result;
    }

    public static void clearAll(Context context, String spName) {
        if (context == null) {
            return;
        }
        prefs(context, spName).edit().clear().apply();
    }

    /**
     * Replaces the stored list: one entry per server, its JSON under "host:port".
     */
    public static void saveServerList(Context context, String spName, List<ServerAddress> servers) {
        if (context == null) {
            return;
        }
        // Because the editor is cleared first, the apply below removes every earlier entry in the
        // file, including entries that are not keyed by server.
        SharedPreferences.Editor editor = prefs(context, spName).edit().clear();
        if (servers != null) {
            for (ServerAddress server : servers) {
                if (server != null && server.getUrl() != null) {
                    // Example: url host1 with port 443 gives the key "host1:443". Two servers with
                    // the same url and port share a key, and the later one wins.
                    editor.putString(server.getUrl() + ":" + server.getPort(), server.toString());
                }
            }
        }
        editor.apply();
    }
}
