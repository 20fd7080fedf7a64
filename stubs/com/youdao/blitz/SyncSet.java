// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): a synchronised key/value set of a room.
package com.youdao.blitz;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SyncSet {
  private final SyncChannel channel;
  private final String name;
  private final SyncSetCallback callback;
  private final boolean writeOnly;
  private final boolean temporary;
  private final SyncChannel.SetData data;
  /** Keys this client wrote into a temporary set: they go when it leaves. */
  private final Set<String> owned = new HashSet<>();
  private volatile boolean attached;

  /**
   * @param version   -1 to start from the current contents
   * @param writeOnly this client only writes: it receives no data events
   * @param temporary what this client writes is removed when it leaves
   */
  public SyncSet(SyncChannel channel, String name, int version, SyncSetCallback callback, boolean writeOnly, boolean temporary) {
    this.channel = channel;
    this.name = name;
    this.callback = callback;
    this.writeOnly = writeOnly;
    this.temporary = temporary;
    this.data = channel.state.set(name);
    Map<String, String> snapshot;
    long current;
    synchronized (data) {
      data.subscribers.add(this);
      snapshot = new LinkedHashMap<>(data.entries);
      current = data.version;
    }
    channel.sets.add(this);
    attached = true;
    if (callback != null) {
      callback.OnSetActive(name);
      if (!writeOnly && !snapshot.isEmpty()) {
        callback.OnSetUpdate(name, current, new StringMap(snapshot));
      }
    }
  }

  public int Insert(String key, String value) {
    if (!attached || key == null) {
      return -1;
    }
    long version;
    synchronized (data) {
      data.entries.put(key, value == null ? "" : value);
      version = ++data.version;
    }
    if (temporary) {
      synchronized (owned) {
        owned.add(key);
      }
    }
    Map<String, String> changed = new LinkedHashMap<>();
    changed.put(key, value == null ? "" : value);
    for (SyncSet s : data.subscribers) {
      s.deliverAdd(version, changed);
    }
    return 0;
  }

  public int Remove(String key) {
    if (!attached || key == null) {
      return -1;
    }
    List<String> keys = new ArrayList<>();
    keys.add(key);
    return removeKeys(keys);
  }

  public int Clear() {
    if (!attached) {
      return -1;
    }
    List<String> keys;
    synchronized (data) {
      keys = new ArrayList<>(data.entries.keySet());
    }
    return removeKeys(keys);
  }

  private int removeKeys(List<String> keys) {
    List<String> removed = new ArrayList<>();
    long version;
    synchronized (data) {
      for (String key : keys) {
        if (data.entries.containsKey(key)) {
          data.entries.remove(key);
          removed.add(key);
        }
      }
      if (removed.isEmpty()) {
        return 0;
      }
      version = ++data.version;
    }
    synchronized (owned) {
      owned.removeAll(removed);
    }
    for (SyncSet s : data.subscribers) {
      s.deliverRemove(version, removed);
    }
    return 0;
  }

  private void deliverAdd(long version, Map<String, String> changed) {
    if (attached && !writeOnly && callback != null && channel.isActive()) {
      callback.OnSetAdd(name, version, new StringMap(changed));
    }
  }

  private void deliverRemove(long version, List<String> keys) {
    if (attached && !writeOnly && callback != null && channel.isActive()) {
      callback.OnSetRemove(name, version, new StringVector(keys));
    }
  }

  /** The channel left: unsubscribe, and take back what a temporary set wrote. */
  void detach() {
    if (!attached) {
      return;
    }
    List<String> mine;
    synchronized (owned) {
      mine = new ArrayList<>(owned);
      owned.clear();
    }
    attached = false;
    data.subscribers.remove(this);
    if (!mine.isEmpty()) {
      List<String> removed = new ArrayList<>();
      long version;
      synchronized (data) {
        for (String key : mine) {
          if (data.entries.remove(key) != null) {
            removed.add(key);
          }
        }
        version = ++data.version;
      }
      if (!removed.isEmpty()) {
        for (SyncSet s : data.subscribers) {
          s.deliverRemove(version, removed);
        }
      }
    }
    if (callback != null) {
      callback.OnSetInActive(name);
    }
  }
}
