/*
 * Receives the engine's listener callbacks and republishes them as RxJava streams. Session and
 * group state callbacks are converted through the enums' text lookups and pushed into
 * BehaviorSubjects, so a new subscriber first gets the latest state. Network stats go through a
 * PublishSubject, which only reaches subscribers present when a value is emitted. Consumers read
 * everything through Instance() and the three getters.
 */
package com.youdao.xbksdk.sdk.media;

import android.util.Log;

import com.youdao.blitz.GroupState;
import com.youdao.blitz.MediaServiceListener;
import com.youdao.blitz.MediaSessionState;
import com.youdao.blitz.NetworkStats;
import com.youdao.blitz.StringVector;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class MediaEventCenter extends MediaServiceListener {
  public interface MediaEngineCallback {
    void OnSessionStateChanged(final String sessionId, final MediaSessionState oldState, final MediaSessionState newState);
    void OnGroupStateChanged(final String groupId, final GroupState oldState, final GroupState newState);
    void OnNetworkStats(final NetworkStats stats);
    void OnAlternateServerAvailable(final StringVector servers);
  }
  private final static String TAG = "XBKMediaService";

  /**
   * Created eagerly at class load; the private constructor keeps it the only instance.
   */
  private static MediaEventCenter instance = new MediaEventCenter();

  private MediaEventCenter() {
  }

  public static MediaEventCenter Instance(){
    return instance;
  }

  private PublishSubject<NetworkState> mNetworkState = PublishSubject.create();
  private BehaviorSubject<SessionState> mSessionState = BehaviorSubject.create();
  /**
   * One subject is shared by all groups, so it remembers only the latest state of whichever group
   * changed last.
   */
  private BehaviorSubject<GroupSessionState> mGroupSessionState = BehaviorSubject.create();

  @Override
  public void OnSessionStateChanged(final String sessionId, final MediaSessionState oldState, final MediaSessionState newState) {
    // Maps by the engine's toString text; a value with no match is skipped.
    SessionState state = SessionState.getByValue(newState.toString());
    if (state == null) return;
    switch (state){
      case Init:
        Log.i(TAG,"开始初始公共会话");
        mSessionState.onNext(SessionState.Init);
        break;
      case Joining:
        Log.i(TAG,"尝试连接公共会话");
        mSessionState.onNext(SessionState.Joining);
        break;
      case Joined:
        Log.i(TAG,"公共会话建立成功");
        mSessionState.onNext(SessionState.Joined);
        break;
      case Retrying:
        Log.i(TAG,"重新连接公共会话");
        mSessionState.onNext(SessionState.Retrying);
        break;
      case Error:
        Log.i(TAG,"公共会话建立失败");
        mSessionState.onNext(SessionState.Error);
        break;
    }

  }

  @Override
  public void OnGroupStateChanged(final String groupId, final GroupState oldState, final GroupState newState) {
    // Unknown text is skipped as for session states; Retrying has no group counterpart.
    GroupSessionStatus state = GroupSessionStatus.getByValue(newState.toString());
    if (state == null) return;
        switch (state){
          case Init:
            Log.i(TAG,"开始初始私密会话");
            mGroupSessionState.onNext(new GroupSessionState( groupId, GroupSessionStatus.Init));
            break;
          case Joining:
            Log.i(TAG,"尝试连接私密会话");
            mGroupSessionState.onNext(new GroupSessionState(groupId, GroupSessionStatus.Joining));
            break;
          case Joined:
            Log.i(TAG,"私密会话连接成功");
            mGroupSessionState.onNext(new GroupSessionState(groupId, GroupSessionStatus.Joined));
            break;
          case Error:
            Log.i(TAG,"私密会话连接失败");
            mGroupSessionState.onNext(new GroupSessionState(groupId, GroupSessionStatus.Error));
            break;
        }
  }

  @Override
  public void OnNetworkStats(final NetworkStats stats) {
    // Each callback wraps the stats in a new NetworkState, whose type is null when the status text
    // matches no NetworkType.
    mNetworkState.onNext(new NetworkState(stats));
  }

  @Override
  public void OnAlternateServerAvailable(final StringVector servers) {

  }


  /**
   * Emits the last session state immediately on subscribe, then each later change; this class
   * never completes it.
   */
  public Observable<SessionState> getSessionState(){
    return mSessionState;
  }

  /**
   * The subject replays only the latest item, so a subscriber for group A gets a replayed state
   * only if the last change was A's. takeUntil passes the Joined item through and then completes.
   * For example, Joining then Joined for A yields two items and ends, while Error leaves the
   * stream open.
   */
  public Observable<GroupSessionState> getGroupSessionState(final String group){
    return mGroupSessionState.filter(state -> state.getGroup().equals(group)) // 只保留该分组的事件
                             .takeUntil(state -> state.getStatus() == GroupSessionStatus.Joined); // 连接成功后结束
  }

  public Observable<NetworkState> getNetworkState(){
    return mNetworkState;
  }
}
