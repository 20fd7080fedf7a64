/*
 * Stores the process-wide Agent in a plain static field, which init overwrites on each call.
 * agent() returns null until init has run.
 */
package com.youdao.commoninfo;

import android.content.Context;

import com.youdao.commoninfo.interfaces.InitConfig;

/**
 * Holds the one Agent of the process, built from the app's InitConfig at start-up.
 */
public class Env {
    private static Agent sAgent;

    public static void init(Context context, InitConfig config) {
        // context and config must not be null, or init throws before any agent is stored.
        sAgent = new Agent(context.getApplicationContext(), config.getProductName(), config.getPdt(),
                config.getMkt(), config.getVendor(), config.getClient());
        // Device ids, network and abtest are read here, so callers see them from the start.
        sAgent.initUnsafe();
    }

    public static Agent agent() {
        return sAgent;
    }
}
