// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): engine-level events (none are reported by the stand-in).
package com.youdao.blitz;

public class RtcEngineListener {
  public RtcEngineListener() {
  }

  public void OnEngineError(int code) {
  }
}
