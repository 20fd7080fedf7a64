// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): state events of one sync channel.
package com.youdao.blitz;

public class SyncChannelListener {
  public SyncChannelListener() {
  }

  public void OnChannelActive() {
  }

  public void OnChannelInactive(int code) {
  }

  public void OnChannelError(int code) {
  }
}
