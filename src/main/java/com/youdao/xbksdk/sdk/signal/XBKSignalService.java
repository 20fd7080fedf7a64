/*
 * Owns one room's signalling: it initializes the soda service and the room's sync session channel,
 * then creates and tracks sync sets and lists by key on that channel. register must follow a
 * successful initialize, because it binds each new set or list to the channel created there.
 * Service and channel callbacks all become Signal events on one BehaviorSubject. terminate
 * destroys every registered set and list and the channel, while unRegister destroys a single key's
 * entry.
 */
package com.youdao.xbksdk.sdk.signal;

import android.content.Context;
import android.util.Log;

import com.youdao.blitz.ISodaService;
import com.youdao.blitz.Settings;
import com.youdao.blitz.SyncChannel;
import com.youdao.xbksdk.sdk.XBKSodaEnv;
import com.youdao.xbksdk.sdk.signal.callback.ISodaServiceListener;
import com.youdao.xbksdk.sdk.signal.callback.ISyncChannelListener;
import com.youdao.xbksdk.sdk.signal.callback.SodaServiceCallback;
import com.youdao.xbksdk.sdk.signal.callback.SyncChannelCallback;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;

public class XBKSignalService implements ISignalService, ISyncChannelListener, ISodaServiceListener {
    private static final String TAG = "XBKSignalService";

    private String mUserId;
    private String mRoomId;
    private Context mContext;
    /**
     * These are passed to the service's and the channel's Initialize respectively, and both call
     * back into this object.
     */
    private SodaServiceCallback mSodaServiceCallback = new SodaServiceCallback(this);
    private SyncChannelCallback mSyncChannelCallback = new SyncChannelCallback(this);
    /**
     * Keeps the latest event, so a late subscriber to getSodaServiceState immediately receives the
     * last service or channel state.
     */
    private BehaviorSubject<Signal<String>> mSodaState = BehaviorSubject.create();
    private ISodaService mSodaService;
    private SyncChannel mSyncChannel;
    /**
     * Keys are unique across both maps; register rejects a key present in either.
     */
    private HashMap<String, XBKSyncSet> mSyncSetMap = new HashMap<>();
    private HashMap<String, XBKSyncList> mSyncListMap = new HashMap<>();

    public XBKSignalService(String userId, String room, Context context, ISodaService service) {
        mUserId = userId;
        mRoomId = room;
        mContext = context;
        mSodaService = service;
    }

    public int initialize(Settings settings) {
        // Terminate comes first so initialize can be called again. The first nonzero result from
        // either Initialize is returned, and 0 means both succeeded. If the service fails,
        // mSyncChannel keeps its previous value.
        mSodaService.Terminate();
        int ret = mSodaService.Initialize(settings, mSodaServiceCallback);
        if (ret != 0) return ret;
        // The channel is looked up by SIGNAL_PREFIX and the room id given to the constructor.
        mSyncChannel = mSodaService.GetSyncSessionChannel(XBKSodaEnv.SIGNAL_PREFIX, mRoomId);
        ret = mSyncChannel.Initialize(settings, mSyncChannelCallback);
        if (ret != 0) return ret;
        return 0;
    }

    public void register(String type, String key) {
        // Fills ByTime with false.
        register(type,key,false);
    }

    public void register(String type, String key, boolean ByTime) {
        register(type,key,ByTime,false);
    }

    public void register(String type, String key, boolean ByTime, boolean first) {
        // The first flag is forwarded here, and needNotice is false.
        register(type, key, ByTime, first, false);
    }

    public void register(String type, String key, boolean ByTime, boolean first,boolean needNotice) {
        // Duplicate keys throw even across kinds, e.g. registering a SYNC_LIST under a key already
        // used by a SYNC_SET.
        if (mSyncSetMap.containsKey(key) || mSyncListMap.containsKey(key)) {
            throw new RuntimeException("already has been register " + key);
        }

        // Type strings other than SYNC_SET and SYNC_LIST match no case, so nothing is created or
        // stored and no error is raised.
        switch (type) {
            case "SYNC_SET":
                XBKSyncSet syncSet = new XBKSyncSet(key, ByTime, first,needNotice);
                syncSet.initWithChannel(mSyncChannel);
                mSyncSetMap.put(key, syncSet);
                break;
            case "SYNC_LIST":
                // Lists take only the first flag; ByTime and needNotice are not passed on.
                XBKSyncList syncList = new XBKSyncList(key, first);
                syncList.initWithChannel(mSyncChannel);
                mSyncListMap.put(key, syncList);
                break;
        }
    }

    @Override
    public ISyncSet getSyncSet(String key) {
        // Unregistered keys throw a RuntimeException rather than returning null.
        if (mSyncSetMap.containsKey(key)) {
            return mSyncSetMap.get(key);
        }
        throw new RuntimeException("you should register " + key + " before getSyncSet");
    }

    @Override
    public ISyncList getSyncList(String key) {
        if (mSyncListMap.containsKey(key)) {
            return mSyncListMap.get(key);
        }
        throw new RuntimeException("you should register " + key + " before getSyncList");
    }

    @Override
    public void OnSodaServiceActive() {
        // Active events use Insert with an empty value, while inactive and error events use Update
        // and Error with the code as a decimal string, e.g. code 3 becomes "3". The key tells
        // service events from channel events.
        mSodaState.onNext(new Signal<String>(SignalType.Insert,"SodaServiceActive",""));
    }

    @Override
    public void OnSodaServiceInActive(int code) {
        mSodaState.onNext(new Signal<String>(SignalType.Update,"SodaServiceInactive",String.valueOf(code)));
    }

    @Override
    public void OnSodaServiceError(int code) {
        Log.d(TAG, "OnSodaServiceError() called with: code = [" + code + "]");
        mSodaState.onNext(new Signal<String>(SignalType.Error,"SodaServiceError",String.valueOf(code)));

    }

    @Override
    public void OnChannelActive() {
        Log.d(TAG, "OnChannelActive() called");
        mSodaState.onNext(new Signal<String>(SignalType.Insert,"SodaChannelActive",""));
    }

    @Override
    public void OnChannelInactive(int code) {
        Log.d(TAG, "OnChannelInactive() called with: code = [" + code + "]");
        mSodaState.onNext(new Signal<String>(SignalType.Update,"SodaChannelInactive",String.valueOf(code)));
    }

    @Override
    public void OnChannelError(int code) {
        Log.d(TAG, "OnChannelError() called with: code = [" + code + "]");
        mSodaState.onNext(new Signal<String>(SignalType.Error,"SodaChannelError",String.valueOf(code)));
    }

    @Override
    public Observable<Signal<String>> getSodaServiceState() {
        return mSodaState;
    }

    public void terminate() {
        // Sets are destroyed and cleared before lists, then the channel is terminated if
        // initialize created it. The soda service itself is not terminated here; initialize does
        // that on its next call.
        for (XBKSyncSet syncSet : this.mSyncSetMap.values()) {
            syncSet.destroy();
        }

        this.mSyncSetMap.clear();

        for (XBKSyncList syncList : this.mSyncListMap.values()) {
            syncList.destroy();
        }

        this.mSyncListMap.clear();
        if (this.mSyncChannel != null) {
            this.mSyncChannel.Terminate();
        }

    }

    public void unRegister(String key) {
        // Returns right after removing, so the key set is never iterated after it changes. The set
        // map is searched before the list map, and a key in neither map is ignored.
        for (String setKey : this.mSyncSetMap.keySet()) {
            if (setKey.equals(key) && this.mSyncSetMap.get(setKey) != null) {
                this.mSyncSetMap.get(setKey).destroy();
                this.mSyncSetMap.remove(setKey);
                return;
            }
        }

        for (String listKey : this.mSyncListMap.keySet()) {
            if (listKey.equals(key) && this.mSyncListMap.get(listKey) != null) {
                this.mSyncListMap.get(listKey).destroy();
                this.mSyncListMap.remove(listKey);
                return;
            }
        }
    }
}
