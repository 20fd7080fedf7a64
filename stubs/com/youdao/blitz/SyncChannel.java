// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): one client's connection to a room's synchronised data, kept in this process.
package com.youdao.blitz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All channels of the same prefix and room share one {@link State}: what one client writes, every
 * client of the room (the writer too, as a server would echo it) receives.
 */
public class SyncChannel {
  private static final Map<String, State> ROOMS = new HashMap<>();

  final State state;
  private SyncChannelListener listener;
  private boolean active;
  final List<SyncSet> sets = new CopyOnWriteArrayList<>();
  final List<SyncList> lists = new CopyOnWriteArrayList<>();

  /**
   * cMemoryOwn is ignored here, while a SWIG proxy keeps it for delete().
   */
  protected SyncChannel(long cPtr, boolean cMemoryOwn) {
    State found = ACMEJNI.state(cPtr, State.class);
    state = found != null ? found : new State("", "");
  }

  SyncChannel(State state) {
    this.state = state;
  }

  static State room(String prefix, String room) {
    String key = prefix + "/" + room;
    synchronized (ROOMS) {
      State state = ROOMS.get(key);
      if (state == null) {
        state = new State(prefix, room);
        ROOMS.put(key, state);
      }
      return state;
    }
  }

  public int Initialize(Settings settings, SyncChannelListener listener) {
    synchronized (this) {
      this.listener = listener;
      active = true;
    }
    if (listener != null) {
      listener.OnChannelActive();
    }
    return 0;
  }

  public void Terminate() {
    SyncChannelListener l;
    synchronized (this) {
      if (!active) {
        return;
      }
      active = false;
      l = listener;
      listener = null;
    }
    for (SyncSet set : sets) {
      set.detach();
    }
    for (SyncList list : lists) {
      list.detach();
    }
    sets.clear();
    lists.clear();
    if (l != null) {
      l.OnChannelInactive(0);
    }
  }

  synchronized boolean isActive() {
    return active;
  }

  /** The data of one room. */
  static final class State {
    final String prefix;
    final String room;
    final Map<String, SetData> sets = new HashMap<>();
    final Map<String, ListData> lists = new HashMap<>();

    State(String prefix, String room) {
      this.prefix = prefix;
      this.room = room;
    }

    synchronized SetData set(String name) {
      SetData data = sets.get(name);
      if (data == null) {
        data = new SetData();
        sets.put(name, data);
      }
      return data;
    }

    synchronized ListData list(String name) {
      ListData data = lists.get(name);
      if (data == null) {
        data = new ListData();
        lists.put(name, data);
      }
      return data;
    }
  }

  static final class SetData {
    final Map<String, String> entries = new LinkedHashMap<>();
    final List<SyncSet> subscribers = new CopyOnWriteArrayList<>();
    long version;
  }

  static final class ListData {
    final List<String> items = new ArrayList<>();
    final List<SyncList> subscribers = new CopyOnWriteArrayList<>();
    long version;
  }
}
