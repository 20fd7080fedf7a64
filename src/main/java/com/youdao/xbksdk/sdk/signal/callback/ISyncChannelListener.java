/*
 * Callbacks to which SyncChannelCallback forwards channel state changes and their integer codes.
 */
package com.youdao.xbksdk.sdk.signal.callback;

public interface ISyncChannelListener {
    abstract void OnChannelActive();
    abstract void OnChannelInactive(int i);
    abstract void OnChannelError(int i);
}
