/*
 * Wraps a blitz SyncList so that its callbacks become RxJava signals. The native list reports to
 * an XBKSyncListCallback, which calls back into this object's ISyncListListener methods. Each of
 * those methods turns the event into a Signal and pushes it onto one BehaviorSubject, and the
 * getRecv variants filter, re-buffer or JSON-map that subject. initWithChannel must run before
 * Add, AddAll, Remove or Clear. destroy drops the list and ends the subscriptions made by the
 * keyed getRecv methods.
 */
package com.youdao.xbksdk.sdk.signal;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youdao.blitz.StringVector;
import com.youdao.blitz.SyncChannel;
import com.youdao.blitz.SyncList;
import com.youdao.xbksdk.sdk.signal.callback.ISyncListListener;
import com.youdao.xbksdk.sdk.signal.callback.XBKSyncListCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XBKSyncList implements ISyncList, ISyncListListener {

    private String TAG;

    private SyncList mSyncList;
    private String mName;
    private boolean mWriteOnly;

    private CompositeDisposable disposable;
    private XBKSyncListCallback mSyncListCallback;
    /**
     * A BehaviorSubject keeps only the newest signal, so a late subscriber sees the last event
     * rather than the whole history.
     */
    private BehaviorSubject<Signal<String>> recv;

    public XBKSyncList(String name, boolean writeOnly) {
        TAG = "XBKSyncList";
        mSyncListCallback = new XBKSyncListCallback(this);
        disposable = new CompositeDisposable();
        recv = BehaviorSubject.create();
        mName = name;
        mWriteOnly = writeOnly;
    }

    public XBKSyncList(String name) {
        this(name, false);
    }

    public void initWithChannel(SyncChannel channel) {
        // The list exists only from here on, so the commands below throw NullPointerException if
        // called earlier or after destroy. The callback built in the constructor is handed to it
        // here.
        mSyncList = new SyncList(channel, mName, -1, mSyncListCallback, mWriteOnly);
    }

    @Override
    public void OnListActive() {}

    @Override
    public void OnListInActive() {}

    @Override
    public void OnListError(int code) {
        Log.d(TAG, "OnListError() called with: code = [" + code + "]");
        // Error signals carry no value; the code is logged but not passed on.
        Signal signal = new Signal<>(SignalType.Error, null);
        recv.onNext(signal);
    }

    @Override
    public void OnListAdd(ArrayList<String> result) {
        Log.d(TAG, "OnListAdd() called with: result = [" + result + "]");
        recv.onNext(signal(SignalType.Insert, result));
    }

    @Override
    public void OnListUpdate(ArrayList<String> result) {
        Log.d(TAG, "OnListUpdate() called with: result = [" + result + "]");
        recv.onNext(signal(SignalType.Update, result));
    }

    @Override
    public void OnListRemove(int i) {
        // The removed index is not forwarded: subscribers get a Remove keyed by the list name with
        // a null value.
        Signal signal = new Signal<>(SignalType.Remove, mName, null);
        recv.onNext(signal);
    }

    /**
     * Keyed by the list's name, with its newest item as the value (as getRecv by key or class
     * read it) and all the items as the list value.
     */
    private Signal<String> signal(SignalType type, ArrayList<String> result) {
        // Example: result ["a", "b"] gives value "b" and list_value ["a", "b"]; an empty batch
        // gives a null value.
        Signal<String> signal = new Signal<>(type, mName, result.isEmpty() ? null : result.get(result.size() - 1));
        signal.list_value = result;
        return signal;
    }

    @Override
    public void Add(String msg) {
        mSyncList.Add(msg);
    }

    @Override
    public void AddAll(StringVector msgs) {
        mSyncList.AddAll(msgs);
    }

    @Override
    public void Remove(int index) {
        mSyncList.Remove(index);
    }

    @Override
    public void Clear() {
        mSyncList.Clear();
    }

    @Override
    public Observable<Signal<String>> getRecv() {
        // Only Remove signals are filtered out here.
        return recv.filter(signal -> signal.getType() != SignalType.Remove);
    }

    @Override
    public Observable<Signal<String>> getRecvRealTime() {
        // Drops Update signals, so Insert, Remove and Error signals pass through.
        return recv.filter(signal -> signal.getType() != SignalType.Update);
    }

    @Override
    public Observable<Signal<String>> getRecv(String key) {
        // Each call makes a fresh size-1 ReplaySubject fed by its own subscription to recv, so
        // later subscribers see only the latest matching signal. The subscription is held in the
        // composite so destroy can end it. Unlike getRecv(), Remove signals are not filtered here.
        ReplaySubject<Signal<String>> replaySubject = ReplaySubject.createWithSize(1);
        Disposable disposable = recv.filter(signal -> key.equals(signal.getKey()))
                .subscribe(signal -> replaySubject.onNext(signal));
        this.disposable.add(disposable);
        return replaySubject;
    }

    @Override
    public Observable<Signal<String>> getRecv(String key, SignalType[] types) {
        // A signal must match the key and one of the listed types; an empty array lets nothing
        // through.
        List<SignalType> sets = Arrays.asList(types);
        ReplaySubject<Signal<String>> replaySubject = ReplaySubject.createWithSize(1);
        Disposable disposable = recv.filter(signal -> key.equals(signal.getKey()) && sets.contains(signal.getType()))
                .subscribe(signal -> replaySubject.onNext(signal));
        this.disposable.add(disposable);
        return replaySubject;
    }

    @Override
    public <T> Observable<Signal<T>> getRecv(Class<T> clazz) {
        // Only type, key and value are copied, and the value is parsed from JSON into clazz with
        // fastjson.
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
        mSyncList = null;
        // Disposing the composite stops feeding the ReplaySubjects returned by the keyed getRecv
        // calls; recv itself is not completed.
        disposable.dispose();
    }
}
