// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): the state behind one IMediaService.
package com.youdao.blitz;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    synchronized void reportAction(String category, int repeat, String param) {
        actions.add(category + ":" + repeat + ":" + param);
        Log.d(TAG, "ReportAction " + category + " " + param);
    }

    synchronized List<String> actions() {
        return Collections.unmodifiableList(new ArrayList<>(actions));
    }
}
