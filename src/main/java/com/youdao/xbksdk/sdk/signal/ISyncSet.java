/*
 * Declares a synchronized key-value set: insert and remove by key, plus observables of Signal
 * events. It offers a whole-map view through getRecvMap and getRecv overloads narrowing by key and
 * signal types, optionally typed by a Class.
 */
package com.youdao.xbksdk.sdk.signal;

import io.reactivex.Observable;

import java.util.Map;

public interface ISyncSet {
    void insert(String key, String value);

    void remove(String key);

    Observable<Signal<String>> getRecv();

    <T> Observable<Signal<T>> getRecv(Class<T> T);

    Observable<Signal<Map<String, String>>> getRecvMap();

    Observable<Signal<String>> getRecv(String key);

    <T> Observable<Signal<T>> getRecv(String key, Class<T> T);

    Observable<Signal<String>> getRecv(String key, SignalType[] types);

    <T> Observable<Signal<T>> getRecv(String key, SignalType[] types, Class<T> T);
}
