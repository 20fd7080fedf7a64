// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): one network quality report.
package com.youdao.blitz;

public class NetworkStats {
  private final NetworkStatus status;
  private final int realtimeRtt;

  public NetworkStats(NetworkStatus status, int realtimeRtt) {
    this.status = status;
    this.realtimeRtt = realtimeRtt;
  }

  public NetworkStatus getStatus() {
    return status;
  }

  /** Round-trip time of the realtime channel in milliseconds, -1 when unknown. */
  public int getRealtimeRtt() {
    return realtimeRtt;
  }
}
