/*
 * Lifecycle contract for data bound to a sync channel: it is first initialized with the channel
 * and later destroyed.
 */
package com.youdao.xbksdk.sdk.signal;

import com.youdao.blitz.SyncChannel;

public interface SyncData {
    void initWithSyncChannel(SyncChannel channel);
    void destroy();
}
