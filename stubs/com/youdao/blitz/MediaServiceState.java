// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): the state behind one IMediaService.
package com.youdao.blitz;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Session and group state of the media service. Joining succeeds at once (state Init, Joining,
 * Joined reported to the listener); no media flows.
 */
final class MediaServiceState {
    private static final String TAG = "BlitzMediaService";

    final long realtimeChannel = ACMEJNI.register(new MediaChannel.State(this, "realtime"));
    final long liveChannel = ACMEJNI.register(new MediaChannel.State(this, "live"));
    final long lightLiveChannel = ACMEJNI.register(new MediaChannel.State(this, "lightlive"));
    final long groupChannel = ACMEJNI.register(new MediaChannel.State(this, "group"));
    final long device = ACMEJNI.register(new MediaDevice.State());
    final long live = ACMEJNI.register(new Object());
    final long syncChannel = ACMEJNI.register(new SyncChannel.State("media", ""));

    int lastError = MediaServiceError.E_None.swigValue();
    private boolean initialized;
    private MediaServiceListener listener;
    private Settings settings;
    private String session;
    private String group;
    private final List<String> actions = new ArrayList<>();

    synchronized int initialize(Settings settings, MediaServiceListener listener) {
        this.settings = settings;
        this.listener = listener;
        initialized = true;
        lastError = MediaServiceError.E_None.swigValue();
        return 0;
    }

    boolean isInitialized() {
        return initialized;
    }

    Settings settings() {
        return settings;
    }

    int joinSession(String token) {
        MediaServiceListener l;
        synchronized (this) {
            if (!initialized) {
                lastError = MediaServiceError.E_NotInitialized.swigValue();
                return -1;
            }
            session = token;
            l = listener;
        }
        if (l != null) {
            l.OnSessionStateChanged(token, MediaSessionState.Init, MediaSessionState.Joining);
            l.OnSessionStateChanged(token, MediaSessionState.Joining, MediaSessionState.Joined);
        }
        return 0;
    }

    void leaveSession() {
        MediaServiceListener l;
        String left;
        synchronized (this) {
            left = session;
            session = null;
            l = listener;
        }
        if (left != null && l != null) {
            l.OnSessionStateChanged(left, MediaSessionState.Joined, MediaSessionState.Init);
        }
    }

    int joinGroup(String token) {
        MediaServiceListener l;
        synchronized (this) {
            if (!initialized || session == null) {
                return -1;
            }
            group = token;
            l = listener;
        }
        if (l != null) {
            l.OnGroupStateChanged(token, GroupState.GroupInit, GroupState.GroupJoining);
            l.OnGroupStateChanged(token, GroupState.GroupJoining, GroupState.GroupJoined);
        }
        return 0;
    }

    synchronized void leaveGroup() {
        group = null;
    }

    synchronized String session() {
        return session;
    }

    synchronized String group() {
        return group;
    }

    void terminate() {
        synchronized (this) {
            session = null;
            group = null;
            listener = null;
            initialized = false;
        }
        for (long handle : new long[]{realtimeChannel, liveChannel, lightLiveChannel, groupChannel}) {
            MediaChannel.State channel = ACMEJNI.state(handle, MediaChannel.State.class);
            if (channel != null) {
                channel.terminate();
            }
        }
    }

    /** Streams the other members of each room (session) publish: user key to stream types. */
    private static final Map<String, Map<String, Set<StreamType>>> REMOTE = new HashMap<>();

    /** Another member's stream in a room; this client's realtime channel hears of it while joined to that room. */
    void remoteStream(String room, String userKey, StreamType type, boolean on) {
        synchronized (REMOTE) {
            Map<String, Set<StreamType>> users = REMOTE.computeIfAbsent(room, r -> new HashMap<>());
            Set<StreamType> types = users.computeIfAbsent(userKey, u -> new HashSet<>());
            if (on ? !types.add(type) : !types.remove(type)) {
                return;
            }
        }
        MediaChannel.State channel = ACMEJNI.state(realtimeChannel, MediaChannel.State.class);
        MediaChannelListener l = channel == null ? null : channel.listener();
        if (l != null && room.equals(session())) {
            if (on) {
                l.OnStreamAdd(userKey, type, 0, new StringVector());
            } else {
                l.OnStreamRemove(userKey, type, 0);
            }
        }
    }

    /** Another member's PPT or screen share in a room; this client's live channel hears of it while joined to that room. */
    void shareStream(String room, String userKey, boolean on) {
        MediaChannel.State channel = ACMEJNI.state(liveChannel, MediaChannel.State.class);
        MediaChannelListener l = channel == null ? null : channel.listener();
        if (l != null && room.equals(session())) {
            if (on) {
                l.OnStreamAdd(userKey, StreamType.VideoStream, 0, new StringVector());
            } else {
                l.OnStreamRemove(userKey, StreamType.VideoStream, 0);
            }
        }
    }

    /** Tells a channel that joins the session the streams already published there. */
    void announceRemoteStreams(MediaChannelListener l) {
        Map<String, Set<StreamType>> users = new HashMap<>();
        synchronized (REMOTE) {
            Map<String, Set<StreamType>> found = REMOTE.get(session());
            if (found != null) {
                for (Map.Entry<String, Set<StreamType>> e : found.entrySet()) {
                    users.put(e.getKey(), new HashSet<>(e.getValue()));
                }
            }
        }
        for (Map.Entry<String, Set<StreamType>> e : users.entrySet()) {
            for (StreamType type : e.getValue()) {
                l.OnStreamAdd(e.getKey(), type, 0, new StringVector());
            }
        }
    }

    synchronized void reportAction(String category, int repeat, String param) {
        actions.add(category + ":" + repeat + ":" + param);
        Log.d(TAG, "ReportAction " + category + " " + param);
    }

    synchronized List<String> actions() {
        return Collections.unmodifiableList(new ArrayList<>(actions));
    }
}
