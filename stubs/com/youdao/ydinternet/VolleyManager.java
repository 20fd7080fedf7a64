// Stand-in for the maker's networking library (com.youdao.ydinternet), which no registry serves: its set-up and callback type.
package com.youdao.ydinternet;

import android.content.Context;

import com.youdao.ydvolley.VolleyError;

public class VolleyManager {
    private static Context sContext;
    private static YDVolleyConfiguration sConfiguration = new YDVolleyConfiguration.Builder().build();

    /** Keeps the application context and the settings (request timeout) for later requests. */
    public static synchronized void init(Context context, YDVolleyConfiguration configuration) {
        sContext = context.getApplicationContext();
        if (configuration != null) {
            sConfiguration = configuration;
        }
    }

    public static boolean isInit() {
        return sContext != null;
    }

    public static YDVolleyConfiguration getConfiguration() {
        return sConfiguration;
    }

    public interface Listener<T> {
        void onSuccess(T t);

        void onError(VolleyError error);
    }
}
