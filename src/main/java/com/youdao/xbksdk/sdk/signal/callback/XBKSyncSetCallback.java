/*
 * Adapts the blitz SyncSetCallback to an ISyncSetListener such as XBKSyncSet. Each event is logged
 * with the set name, then forwarded without name or version. Added and updated entries are copied
 * from the native StringMap into a LinkedHashMap, and removed keys from a StringVector into a
 * HashSet. A null listener makes every event log-only.
 */
package com.youdao.xbksdk.sdk.signal.callback;

import com.youdao.blitz.StringMap;
import com.youdao.blitz.StringVector;
import com.youdao.blitz.SyncSetCallback;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class XBKSyncSetCallback extends SyncSetCallback {
    private static final Logger LOGGER = Logger.getLogger("XBKSyncSetCallback");

    private ISyncSetListener listener;

    public XBKSyncSetCallback(ISyncSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnSetActive(String s) {

        LOGGER.info("OnSetActive: "+ s);

        if (listener != null) {
            listener.OnSetActive();
        }
    }

    @Override
    public void OnSetInActive(String s) {
        LOGGER.info("OnSetInActive: "+ s);

        if (listener != null) {
            listener.OnSetInActive();
        }
    }

    @Override
    public void OnSetError(String errMsg, int errCode) {
        // Only the message is logged; only the code reaches the listener.
        LOGGER.info("OnSetError: "+errMsg);

        if (listener != null) {
            listener.OnSetError(errCode);
        }
    }

    @Override
    public void OnSetAdd(String name, long version, StringMap result) {
        Map<String, String> tmp = convert(result);
        LOGGER.info("OnSetAdd: "+ name + "->" +tmp);

        if (listener != null) {
            listener.OnSetAdd(tmp);
        }
    }

    @Override
    public void OnSetUpdate(String name, long version, StringMap result) {
        Map<String, String> tmp = convert(result);
        LOGGER.info("OnSetUpdate: "+ name + "->" + tmp);

        if (listener != null) {
            listener.OnSetUpdate(tmp);
        }
    }

    @Override
    public void OnSetRemove(String name, long version, StringVector result) {
        // A HashSet drops duplicate keys and their order, so a vector [a, b, a] arrives as the set
        // {a, b}.
        Set<String> tmp = new HashSet<>();

        for (int idx = 0; idx < result.size(); idx++) {
            tmp.add(result.get(idx));
        }

        LOGGER.info("OnSetRemove: "+ name + "->" + tmp);

        if (listener != null) {
            listener.OnSetRemove(tmp);
        }

    }

    private Map<String, String> convert(StringMap result) {

        // LinkedHashMap keeps the order in which StringMap's entrySet yields entries, and that
        // order is the order of the per-key signals in XBKSyncSet.
        Map<String, String> tmp = new LinkedHashMap<>();

        for (Map.Entry<String, String> entry : result.entrySet()) {
            tmp.put(entry.getKey(), entry.getValue());
        }

        return tmp;
    }
}
