// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): the signalling service, connected at once; rooms live in this process.
package com.youdao.blitz;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ISodaService {
  private SodaServiceListener listener;
  private boolean initialized;
  private final List<SyncChannel> channels = new CopyOnWriteArrayList<>();

  ISodaService() {
  }

  public int Initialize(Settings settings, SodaServiceListener listener) {
    synchronized (this) {
      this.listener = listener;
      initialized = true;
    }
    if (listener != null) {
      listener.OnSodaServiceActive();
    }
    return 0;
  }

  public void Terminate() {
    SodaServiceListener l;
    synchronized (this) {
      if (!initialized) {
        return;
      }
      initialized = false;
      l = listener;
      listener = null;
    }
    for (SyncChannel channel : channels) {
      channel.Terminate();
    }
    channels.clear();
    if (l != null) {
      l.OnSodaServiceInActive(0);
    }
  }

  /** A new connection to the room's data; null before Initialize. */
  public SyncChannel GetSyncSessionChannel(String prefix, String room) {
    synchronized (this) {
      if (!initialized) {
        return null;
      }
    }
    SyncChannel channel = new SyncChannel(SyncChannel.room(prefix, room));
    channels.add(channel);
    return channel;
  }
}
