// Stand-in for the maker's native RTC/signalling SDK (com.youdao.blitz): the teacher's side of a room on the in-process room server (SyncChannel), a second member joined through the app's own XBKSignalService over a connection of its own; tests and the start command drive it.
package com.youdao.blitz;

import android.content.Context;

import com.youdao.xbksdk.XBKSodaDefine;
import com.youdao.xbksdk.sdk.XBKSodaEnv;
import com.youdao.xbksdk.sdk.signal.ISyncList;
import com.youdao.xbksdk.sdk.signal.ISyncSet;
import com.youdao.xbksdk.sdk.signal.XBKSignalService;

import java.util.HashSet;
import java.util.Set;

/**
 * Usage: {@code TeacherSide t = TeacherSide.join(context, room, "#t1");
 * t.set("public.cup").insert(uid, "{\"cup\":1}"); t.list("public.chatmessages").Add(json);
 * t.set("public.handup").getRecv().subscribe(...); t.publish(true); t.leave();} where room is the
 * room id the app joins (XbkStatic.PREFIX + liveId, the "sid" of the live room screen). The members of a room see
 * each other's inserts, removes and list additions; what the teacher writes stays after it leaves.
 * A Robolectric test (or the start command) that joins a room carries
 * {@code @Config(instrumentedPackages = ["com.youdao.xbksdk.sdk.XBKSodaSDK"])}: Robolectric then
 * skips XBKSodaSDK's System.loadLibrary of the engine's native libraries, as it does Android's own.
 */
public final class TeacherSide {
  private final XBKSignalService service;
  private final ISodaService connection;
  private final Set<String> registered = new HashSet<>();
  private final String room;
  private final String userId;

  private TeacherSide(XBKSignalService service, ISodaService connection, String room, String userId) {
    this.service = service;
    this.connection = connection;
    this.room = room;
    this.userId = userId;
  }

  /** Joins the room's signalling as userId (teachers' ids start with "#"). */
  public static TeacherSide join(Context context, String room, String userId) {
    ISodaService connection = new ISodaService();
    XBKSignalService service = new XBKSignalService(userId, room, context, connection);
    Settings settings = new Settings();
    settings.add("uid", XBKSodaEnv.MEDIA_PREFIX + userId);
    if (service.initialize(settings) != 0) {
      throw new IllegalStateException("teacher could not join " + room);
    }
    return new TeacherSide(service, connection, room, userId);
  }

  /** The room's sync set named key, registered on first use. */
  public synchronized ISyncSet set(String key) {
    if (registered.add(key)) {
      service.register(XBKSodaDefine.Register_Type.Set, key);
    }
    return service.getSyncSet(key);
  }

  /** The room's sync list named key, registered on first use. */
  public synchronized ISyncList list(String key) {
    if (registered.add(key)) {
      service.register(XBKSodaDefine.Register_Type.List, key);
    }
    return service.getSyncList(key);
  }

  /**
   * Starts (or stops) the teacher's camera and microphone streams in the room's media session:
   * the app's realtime channel, joined to the same room, gets OnStreamAdd (OnStreamRemove) for
   * them, also when it joins later. No frames or sound flow.
   */
  public void publish(boolean on) {
    MediaServiceState media = ACMEJNI.state(RtcEngine.SDK().mediaHandle, MediaServiceState.class);
    String userKey = XBKSodaEnv.MEDIA_PREFIX + userId;
    media.remoteStream(room, userKey, StreamType.AudioStream, on);
    media.remoteStream(room, userKey, StreamType.VideoStream, on);
  }

  /** Starts (or stops) the teacher's PPT or screen share: the app's live channel gets OnStreamAdd (OnStreamRemove). */
  public void share(boolean on) {
    ACMEJNI.state(RtcEngine.SDK().mediaHandle, MediaServiceState.class).shareStream(room, XBKSodaEnv.MEDIA_PREFIX + userId, on);
  }

  public XBKSignalService service() {
    return service;
  }

  public synchronized void leave() {
    publish(false);
    service.terminate();
    connection.Terminate();
    registered.clear();
  }
}
