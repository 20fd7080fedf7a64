// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): a synchronised list of a room.
package com.youdao.blitz;

import java.util.ArrayList;
import java.util.List;

public class SyncList {
  private final SyncChannel channel;
  private final String name;
  private final SyncListCallback callback;
  private final boolean writeOnly;
  private final SyncChannel.ListData data;
  private volatile boolean attached;

  /**
   * @param version   -1 to start from the current contents
   * @param writeOnly this client only writes: it receives no data events
   */
  public SyncList(SyncChannel channel, String name, int version, SyncListCallback callback, boolean writeOnly) {
    this.channel = channel;
    this.name = name;
    this.callback = callback;
    this.writeOnly = writeOnly;
    this.data = channel.state.list(name);
    List<String> snapshot;
    long current;
    synchronized (data) {
      data.subscribers.add(this);
      snapshot = new ArrayList<>(data.items);
      current = data.version;
    }
    channel.lists.add(this);
    attached = true;
    if (callback != null) {
      callback.OnListActive(name);
      if (!writeOnly && !snapshot.isEmpty()) {
        callback.OnListUpdate(name, current, new StringVector(snapshot));
      }
    }
  }

  public int Add(String value) {
    List<String> one = new ArrayList<>();
    one.add(value == null ? "" : value);
    return append(one);
  }

  public int AddAll(StringVector values) {
    return values == null ? -1 : append(values.asList());
  }

  private int append(List<String> values) {
    if (!attached) {
      return -1;
    }
    long version;
    synchronized (data) {
      data.items.addAll(values);
      version = ++data.version;
    }
    for (SyncList l : data.subscribers) {
      if (l.receives()) {
        l.callback.OnListAdd(name, version, new StringVector(values));
      }
    }
    return 0;
  }

  public int Remove(int index) {
    if (!attached) {
      return -1;
    }
    long version;
    synchronized (data) {
      if (index < 0 || index >= data.items.size()) {
        return -1;
      }
      data.items.remove(index);
      version = ++data.version;
    }
    for (SyncList l : data.subscribers) {
      if (l.receives()) {
        l.callback.OnListRemove(name, version, index);
      }
    }
    return 0;
  }

  public int Clear() {
    if (!attached) {
      return -1;
    }
    long version;
    synchronized (data) {
      data.items.clear();
      version = ++data.version;
    }
    for (SyncList l : data.subscribers) {
      if (l.receives()) {
        l.callback.OnListUpdate(name, version, new StringVector());
      }
    }
    return 0;
  }

  private boolean receives() {
    return attached && !writeOnly && callback != null && channel.isActive();
  }

  void detach() {
    if (!attached) {
      return;
    }
    attached = false;
    data.subscribers.remove(this);
    if (callback != null) {
      callback.OnListInActive(name);
    }
  }
}
