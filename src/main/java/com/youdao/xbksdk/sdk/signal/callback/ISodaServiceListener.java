/*
 * Callbacks to which SodaServiceCallback forwards service activity, inactivity and error codes.
 */
package com.youdao.xbksdk.sdk.signal.callback;

public interface ISodaServiceListener {
    abstract void OnSodaServiceActive();
    abstract void OnSodaServiceInActive(int i);
    abstract void OnSodaServiceError(int i);
}
