/*
 * Uplink network quality and realtime RTT taken from engine stats; the no-argument form gives None
 * with value -1.
 */
package com.youdao.xbksdk.sdk.media;

import com.youdao.blitz.NetworkStats;

/**
 *    desc   : 用户上行描述
 */
public class NetworkState {
  public NetworkType type;
  public Integer value;

  public NetworkState(NetworkStats stats) {
    this.type = NetworkType.getByValue(stats.getStatus().toString());
    this.value = stats.getRealtimeRtt();
  }

  public NetworkState() {
    this.type = NetworkType.None;
    this.value = -1;
  }
}
