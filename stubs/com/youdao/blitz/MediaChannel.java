// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): one media channel (realtime, live, group); calls succeed, no frames or sound flow.
package com.youdao.blitz;

import android.view.SurfaceView;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MediaChannel {
  private final State state;

  /**
   * cMemoryOwn is ignored here, while a SWIG proxy keeps it to decide whether delete() frees the
   * native object.
   */
  protected MediaChannel(long cPtr, boolean cMemoryOwn) {
    State found = ACMEJNI.state(cPtr, State.class);
    state = found != null ? found : new State(null, "detached");
  }

  /** 0 on success; -1 while the media service is not initialised. */
  public int Initialize(Settings settings, MediaChannelListener listener) {
    int result = state.initialize(settings, listener);
    if (result == 0 && listener != null && "realtime".equals(state.kind)) {
      state.service.announceRemoteStreams(listener);
    }
    return result;
  }

  public void Terminate() {
    state.terminate();
  }

  public int PublishAudio(AudioSource source) {
    return state.publishAudio(source);
  }

  public int UnPublishAudio() {
    return state.publishAudio(null);
  }

  public int PublishVideo(VideoSource source) {
    return state.publishVideo(source);
  }

  public int UnPublishVideo() {
    return state.publishVideo(null);
  }

  public int StartRender(String userKey, SurfaceView view) {
    return state.startRender(userKey, view, null);
  }

  public int StartRenderWithSetting(String userKey, SurfaceView view, Settings settings) {
    return state.startRender(userKey, view, settings);
  }

  public int UpdateRenderSetting(String userKey, SurfaceView view, Settings settings) {
    return state.startRender(userKey, view, settings);
  }

  public int StopRender(String userKey) {
    return state.stopRender(userKey);
  }

  public int StartPlayout(String userKey) {
    return state.playout(userKey, true);
  }

  public int StopPlayout(String userKey) {
    return state.playout(userKey, false);
  }

  public int MuteOtherAudio(String userKey, boolean mute) {
    return state.mute(userKey, mute);
  }

  public int PauseUser(String userKey, boolean pause) {
    return state.pause(userKey, pause);
  }

  public int ReConfigVideo(Settings settings) {
    return state.reconfig(settings);
  }

  /** What the channel is doing; the engine keeps one per channel kind. */
  static final class State {
    final MediaServiceState service;
    final String kind;
    private boolean initialized;
    private MediaChannelListener listener;
    private AudioSource audio;
    private VideoSource video;
    private Settings videoSettings;
    private final Map<String, SurfaceView> renders = new HashMap<>();
    private final Set<String> playouts = new HashSet<>();
    private final Set<String> muted = new HashSet<>();
    private final Set<String> paused = new HashSet<>();

    State(MediaServiceState service, String kind) {
      this.service = service;
      this.kind = kind;
    }

    synchronized int initialize(Settings settings, MediaChannelListener l) {
      if (service == null || !service.isInitialized()) {
        return -1;
      }
      listener = l;
      initialized = true;
      return 0;
    }

    synchronized void terminate() {
      initialized = false;
      listener = null;
      audio = null;
      video = null;
      renders.clear();
      playouts.clear();
      muted.clear();
      paused.clear();
    }

    synchronized int publishAudio(AudioSource source) {
      if (source != null && !initialized) {
        return -1;
      }
      audio = source;
      return 0;
    }

    synchronized int publishVideo(VideoSource source) {
      if (source != null && !initialized) {
        return -1;
      }
      video = source;
      return 0;
    }

    synchronized int startRender(String userKey, SurfaceView view, Settings settings) {
      if (userKey == null || view == null) {
        return -1;
      }
      renders.put(userKey, view);
      return 0;
    }

    synchronized int stopRender(String userKey) {
      return renders.remove(userKey) != null ? 0 : -1;
    }

    synchronized int playout(String userKey, boolean on) {
      if (userKey == null) {
        return -1;
      }
      if (on) {
        playouts.add(userKey);
      } else {
        playouts.remove(userKey);
      }
      return 0;
    }

    synchronized int mute(String userKey, boolean mute) {
      if (mute) {
        muted.add(userKey);
      } else {
        muted.remove(userKey);
      }
      return 0;
    }

    synchronized int pause(String userKey, boolean pause) {
      if (pause) {
        paused.add(userKey);
      } else {
        paused.remove(userKey);
      }
      return 0;
    }

    synchronized int reconfig(Settings settings) {
      videoSettings = settings;
      return 0;
    }

    synchronized boolean isPublishingAudio() { return audio != null; }
    synchronized boolean isPublishingVideo() { return video != null; }
    synchronized Set<String> rendered() { return Collections.unmodifiableSet(new HashSet<>(renders.keySet())); }
    synchronized Set<String> playingOut() { return Collections.unmodifiableSet(new HashSet<>(playouts)); }
    synchronized MediaChannelListener listener() { return listener; }
  }
}
