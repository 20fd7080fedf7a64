/*
 * Declares a synchronized list: operations that add one string, clear, remove by index and add a
 * whole StringVector. It also declares observables of Signal events, with getRecv overloads
 * narrowing by key and signal types, optionally typed by a Class.
 */
package com.youdao.xbksdk.sdk.signal;

import com.youdao.blitz.StringVector;

import io.reactivex.Observable;

public interface ISyncList {
    void Add(String v);

    void Clear();

    void Remove(int idx);

    void AddAll(StringVector vec);

    Observable<Signal<String>> getRecvRealTime();

    Observable<Signal<String>> getRecv();

    <T> Observable<Signal<T>> getRecv(Class<T> T);

    Observable<Signal<String>> getRecv(String key);

    <T> Observable<Signal<T>> getRecv(String key, Class<T> T);

    Observable<Signal<String>> getRecv(String key, SignalType[] types);

    <T> Observable<Signal<T>> getRecv(String key, SignalType[] types, Class<T> T);
}
