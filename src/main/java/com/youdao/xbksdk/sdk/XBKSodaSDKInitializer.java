/*
 * Callback that join invokes with the signal service once it initializes successfully.
 */
package com.youdao.xbksdk.sdk;

import com.youdao.xbksdk.sdk.signal.ISignalService;

public interface XBKSodaSDKInitializer {
  void initialize(ISignalService signalService);
}
