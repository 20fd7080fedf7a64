/*
 * Callbacks through which XBKSyncListCallback hands list events to XBKSyncList, with native
 * vectors already copied into ArrayLists and the list name dropped.
 */
package com.youdao.xbksdk.sdk.signal.callback;

import java.util.ArrayList;

public interface ISyncListListener {
    abstract void OnListActive();
    abstract void OnListInActive();
    abstract void OnListError(int i);
    abstract void OnListAdd(ArrayList<String> list);
    abstract void OnListUpdate(ArrayList<String> list);
    abstract void OnListRemove(int s);
}
