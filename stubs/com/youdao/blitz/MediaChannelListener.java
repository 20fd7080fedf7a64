// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): events of one media channel.
package com.youdao.blitz;

public class MediaChannelListener {
  public MediaChannelListener() {
  }

  public void OnStreamAdd(String userKey, StreamType type, int streamId, StringVector info) {
  }

  public void OnStreamRemove(String userKey, StreamType type, int streamId) {
  }

  public void OnAudioEvent(String userKey, AudioEvent event) {
  }

  public void OnVideoEvent(String userKey, VideoEvent event) {
  }

  public void OnAudioLevelChanged(String userKey, int level) {
  }
}
