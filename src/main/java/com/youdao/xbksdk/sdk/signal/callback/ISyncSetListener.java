/*
 * Callbacks through which XBKSyncSetCallback hands set events to XBKSyncSet, with native maps and
 * vectors already converted to java.util collections.
 */
package com.youdao.xbksdk.sdk.signal.callback;

import java.util.Map;
import java.util.Set;

public interface ISyncSetListener {
    abstract void OnSetActive();
    abstract void OnSetInActive();
    abstract void OnSetError(int code);
    abstract void OnSetAdd(Map<String, String> result);
    abstract void OnSetUpdate(Map<String, String> result);
    abstract void OnSetRemove(Set<String> result);
}
