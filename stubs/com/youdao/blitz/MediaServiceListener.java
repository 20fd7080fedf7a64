// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): media service events, overridden by MediaEventCenter.
package com.youdao.blitz;

public class MediaServiceListener {

  public MediaServiceListener() {
  }

  /**
   * Gives an identity-hash number, not SWIG's native pointer.
   */
  public static long getCPtr(MediaServiceListener obj) {
    return (obj == null) ? 0 : (System.identityHashCode(obj) & 0xFFFFFFFFL) + 1;
  }

  public void OnSessionStateChanged(String sessionId, MediaSessionState oldState, MediaSessionState newState) {
  }

  public void OnGroupStateChanged(String groupId, GroupState oldState, GroupState newState) {
  }

  public void OnNetworkStats(NetworkStats stats) {
  }

  public void OnAlternateServerAvailable(StringVector servers) {
  }
}
