/*
 * Declares the signalling service: register a sync set or list under a unique key, fetch it by
 * that key, watch service state, and unregister it. XBKSignalService fills the flags the shorter
 * register overloads omit with false.
 */
package com.youdao.xbksdk.sdk.signal;

import io.reactivex.Observable;

public interface ISignalService {
    void register(String type, String key);
    void register(String type, String key, boolean putNotify);
    void register(String type, String key, boolean putNotify, boolean first);
    void register(String type, String key, boolean putNotify, boolean first, boolean init);
    ISyncSet getSyncSet(String key);
    ISyncList getSyncList(String key);
    Observable<Signal<String>> getSodaServiceState();
    void unRegister(String key);
}
