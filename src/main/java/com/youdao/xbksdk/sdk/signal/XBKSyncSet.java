/*
 * Wraps a blitz SyncSet of string keys and values and republishes its callbacks as RxJava signals.
 * The native set reports to an XBKSyncSetCallback, which calls this object's ISyncSetListener
 * methods. Depending on mSendMap, each batch goes either as one map-valued signal on recvMap or as
 * one string signal per entry on recv, and only that one subject is fed. insert, remove and clear
 * write through to the native set, which exists only after initWithChannel. destroy drops the set
 * and ends the keyed getRecv subscriptions.
 */
package com.youdao.xbksdk.sdk.signal;

import com.alibaba.fastjson.JSON;
import com.youdao.blitz.SyncChannel;
import com.youdao.blitz.SyncSet;
import com.youdao.xbksdk.sdk.signal.callback.ISyncSetListener;
import com.youdao.xbksdk.sdk.signal.callback.XBKSyncSetCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.ReplaySubject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XBKSyncSet implements ISyncSet, ISyncSetListener {

    private SyncSet mSyncSet;
    private String mName;
    private boolean mTmp;
    private boolean mWriteOnly;
    /**
     * Fixed at construction. When true, whole batches go to recvMap; when false, per-key signals
     * go to recv. Subscribers to the other stream then receive nothing.
     */
    private boolean mSendMap;

    private CompositeDisposable disposable;
    private XBKSyncSetCallback mSyncSetCallback;
    /**
     * Both are unbounded ReplaySubjects: every new subscriber gets all signals sent since
     * construction, and the buffers grow for the life of the object.
     */
    private ReplaySubject<Signal<String>> recv;
    private ReplaySubject<Signal<Map<String, String>>> recvMap;

    public XBKSyncSet(String name, boolean tmp, boolean writeOnly, boolean sendMap) {
        mSyncSetCallback = new XBKSyncSetCallback(this);
        disposable = new CompositeDisposable();
        recv = ReplaySubject.create();
        recvMap = ReplaySubject.create();

        mName = name;
        mTmp = tmp;
        mWriteOnly = writeOnly;
        mSendMap = sendMap;
    }

    public XBKSyncSet(String name) {
      // Goes through the two-argument constructor, so tmp, writeOnly and sendMap are all false.
      this(name, false);
    }

    public XBKSyncSet(String name, boolean tmp) {
        this(name, tmp, false, false);
    }

    public void initWithChannel(SyncChannel channel) {
        // Until this runs mSyncSet is null, so insert, remove and clear must not be called
        // earlier.
        mSyncSet = new SyncSet(channel, mName, -1, mSyncSetCallback, mWriteOnly, mTmp);
    }

    @Override
    public void OnSetActive() {}

    @Override
    public void OnSetInActive() {

    }

    @Override
    public void insert(String key, String value) {
        mSyncSet.Insert(key, value);
    }

    @Override
    public void remove(String key) {
        mSyncSet.Remove(key);
    }

    @Override
    public void OnSetError(int code) {
        if (mSendMap) {
            // Errors carry an empty key and no value, and the error code is dropped.
            Signal signal = new Signal<>(SignalType.Error, "", null);
            recvMap.onNext(signal);
        } else {
            Signal signal = new Signal<>(SignalType.Error, "", null);
            recv.onNext(signal);
        }
    }

    @Override
    public void OnSetAdd(Map<String, String> result) {
        if (mSendMap) {
            Signal signal = new Signal<>(SignalType.Insert, mName, result);
            recvMap.onNext(signal);
        } else {
            // Example: a batch {a=1, b=2} gives Insert(a, "1") then Insert(b, "2"), in the map's
            // iteration order.
            for (Map.Entry<String, String> entry : result.entrySet()) {
                Signal signal = new Signal<>(SignalType.Insert, entry.getKey(), entry.getValue());
                recv.onNext(signal);
            }
        }
    }

    @Override
    public void OnSetUpdate(Map<String, String> result) {
        if (mSendMap) {
            // Updates are published as Inited, not Update, in both modes.
            Signal signal = new Signal<>(SignalType.Inited, mName, result);
            recvMap.onNext(signal);
        } else {
            for (Map.Entry<String, String> entry : result.entrySet()) {
                Signal signal = new Signal<>(SignalType.Inited, entry.getKey(), entry.getValue());
                recv.onNext(signal);
            }
        }
    }

    @Override
    public void OnSetRemove(Set<String> result) {
        if (mSendMap) {
            // Removed keys become a map to empty strings so the map stream keeps one value type.
            // For example, {x, y} gives {x="", y=""}.
            Map<String, String> map = new HashMap<>();
            for (String s: result) {
                map.put(s, "");
            }
            Signal signal = new Signal<>(SignalType.Remove, mName, map);
            recvMap.onNext(signal);
        } else {
            for (String s: result) {
                Signal signal = new Signal<>(SignalType.Remove, s, "");
                recv.onNext(signal);
            }
        }
    }

    @Override
    public Observable<Signal<String>> getRecv() {
        return recv;
    }

    @Override
    public Observable<Signal<Map<String, String>>> getRecvMap() {
        return recvMap;
    }

    @Override
    public Observable<Signal<String>> getRecv(String key) {
        // Each call creates a size-1 ReplaySubject fed by a subscription kept in the composite, so
        // a late subscriber sees only the last matching signal, and destroy ends the feed.
        ReplaySubject<Signal<String>> replaySubject = ReplaySubject.createWithSize(1);
        Disposable disposable = recv.filter(signal -> key.equals(signal.getKey()))
                .subscribe(signal -> replaySubject.onNext(signal));
        this.disposable.add(disposable);
        return replaySubject;
    }

    @Override
    public Observable<Signal<String>> getRecv(String key, SignalType[] types) {
        // Both key and type must match; an empty types array matches nothing.
        List<SignalType> sets = Arrays.asList(types);
        ReplaySubject<Signal<String>> replaySubject = ReplaySubject.createWithSize(1);
        Disposable disposable = recv.filter(signal -> key.equals(signal.getKey()) && sets.contains(signal.getType()))
                .subscribe(signal -> replaySubject.onNext(signal));
        this.disposable.add(disposable);
        return replaySubject;
    }

    @Override
    public <T> Observable<Signal<T>> getRecv(Class<T> clazz) {
        // Values are parsed from JSON into clazz with fastjson; only type, key and value are
        // carried over.
        return getRecv().map(signal -> new Signal<T>(signal.getType(), signal.getKey(), JSON.parseObject(signal.getValue(), clazz)));
    }

    @Override
    public <T> Observable<Signal<T>> getRecv(String key, Class<T> clazz) {
        return getRecv(key).map(signal -> new Signal<T>(signal.getType(), signal.getKey(), JSON.parseObject(signal.getValue(), clazz)));
    }

    @Override
    public <T> Observable<Signal<T>> getRecv(String key, SignalType[] types, Class<T> clazz) {
        return getRecv(key, types).map(signal -> new Signal<T>(signal.getType(), signal.getKey(), JSON.parseObject(signal.getValue(), clazz)));
    }

    public void destroy() {
        mSyncSet = null;
        disposable.dispose();
    }

    public void clear() {
        // mSyncSet is null before initWithChannel and after destroy, so this throws
        // NullPointerException then.
        mSyncSet.Clear();
    }

    /**
     * 将Map按key排序后拼接成 key&value 形式、以 * 分隔的字符串
     */
    public static String getMapToString(Map<String, String> keys) {
        // Keys are sorted so the output does not depend on map order. For example, {b=2, a=1}
        // gives "a&1*b&2".
        Set<String> keySet = keys.keySet();
        String[] keyArray = keySet.toArray(new String[keySet.size()]);
        Arrays.sort(keyArray);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyArray.length; i++) {
            if ((keys.get(keyArray[i])).trim().length() > 0)
                // 参数值为空则跳过
                sb.append(keyArray[i]).append("&").append(keys.get(keyArray[i]).trim());
            if (i != keyArray.length - 1) {
                sb.append("*");
            }
        }
        return sb.toString();
    }
}
