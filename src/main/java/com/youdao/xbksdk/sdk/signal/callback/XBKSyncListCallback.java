/*
 * Adapts the blitz SyncListCallback to an ISyncListListener such as XBKSyncList. Each event is
 * logged with its list name, then forwarded without the name or version. List batches are first
 * copied from the native StringVector into an ArrayList, so the listener gets plain Java
 * collections. A null listener makes every event log-only.
 */
package com.youdao.xbksdk.sdk.signal.callback;

import com.youdao.blitz.StringVector;
import com.youdao.blitz.SyncListCallback;

import java.util.ArrayList;
import java.util.logging.Logger;

public class XBKSyncListCallback extends SyncListCallback {
    private static final Logger LOGGER = Logger.getLogger("XBKSyncListCallback");

    private ISyncListListener listener;

    public XBKSyncListCallback(ISyncListListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnListActive(String s) {
        LOGGER.info("OnListActive: "+ s);

        if (listener != null) {
            listener.OnListActive();
        }
    }

    @Override
    public void OnListInActive(String s) {
        LOGGER.info("OnListInActive: "+ s);

        if (listener != null) {
            listener.OnListInActive();
        }
    }

    @Override
    public void OnListError(String errMsg, int errCode) {
        // Only the message is logged, and only the code is forwarded.
        LOGGER.info("OnListError: "+ errMsg);

        if (listener != null) {
            listener.OnListError(errCode);
        }
    }

    @Override
    public void OnListAdd(String name, long version, StringVector result) {
        // The copy is made once and used for both the log line and the listener.
        ArrayList<String> tmp = convert(result);
        LOGGER.info("OnListAdd: "+name + "->"+ tmp);

        if (listener != null) {
            listener.OnListAdd(tmp);
        }
    }

    @Override
    public void OnListUpdate(String name, long version, StringVector result) {
        ArrayList<String> tmp = convert(result);
        LOGGER.info("OnListUpdate: "+ name + "->" + tmp);

        if (listener != null) {
            listener.OnListUpdate(tmp);
        }
    }

    @Override
    public void OnListRemove(String name, long version, int result) {
        // For removals only the integer result is passed on.
        LOGGER.info("OnListRemove: "+ name + "->" + result);

        if (listener != null) {
            listener.OnListRemove(result);
        }
    }


    private ArrayList<String> convert(StringVector result) {

        ArrayList<String> tmp = new ArrayList<>();

        // Copies by index in vector order, so element order matches the native vector; an empty
        // vector yields an empty ArrayList.
        for (int idx = 0; idx < result.size(); idx++) {
            tmp.add(result.get(idx));
        }

        return tmp;

    }
}
