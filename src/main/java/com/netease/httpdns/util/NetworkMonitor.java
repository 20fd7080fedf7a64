/*
 * Registers one connectivity receiver on the application context. On each connectivity broadcast,
 * it refreshes NetworkUtil's network type and then asks HttpDnsService to update its cache. start
 * and stop share the instance lock, and start does nothing while a receiver is registered, so
 * repeated starts never register twice.
 */
package com.netease.httpdns.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.log.DNSLog;

/**
 * Keeps {@link NetworkUtil}'s network type current and tells the service when it changes.
 */
public class NetworkMonitor {
    private Context context;
    private BroadcastReceiver receiver;

    public synchronized void start(Context context) {
        if (context == null || receiver != null) {
            return;
        }
        // Keeps the application context when one exists, since the receiver stays registered
        // beyond the caller's lifetime.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // the current type first: init checks it right after starting the monitor
        NetworkUtil.syncNetworkType(this.context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    return;
                }
                // The type is synced before updateCached so that the cache update sees the new
                // network.
                NetworkUtil.syncNetworkType(ctx);
                HttpDnsService.getInstance().updateCached();
            }
        };
        try {
            this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            DNSLog.e("NetworkMonitor start failed: " + e);
            // Clearing the receiver after a failed registration lets a later start try again.
            receiver = null;
        }
    }

    public synchronized void stop() {
        if (context != null && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                DNSLog.e("NetworkMonitor stop failed: " + e);
            }
        }
        receiver = null;
    }
}
