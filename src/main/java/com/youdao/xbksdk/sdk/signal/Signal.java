/*
 * Carries one signalling event: a SignalType plus either a single key and value or a list of
 * values. The key-value constructor leaves the list null and the list constructor leaves key and
 * value null, so readers must check which form they received.
 */
package com.youdao.xbksdk.sdk.signal;

import java.util.ArrayList;

public class Signal<T> {
    private SignalType type;
    private String key;
    private T value;
    ArrayList<T> list_value;
    public Signal(SignalType type, String key, T value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }
    public Signal(SignalType type, ArrayList<T> values) {
        this.type = type;
        this.list_value = values;
    }
    public SignalType getType() {
        return this.type;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    public ArrayList<T> getListValue() {
        return list_value;
    }

    @Override
    public String toString() {
        return "Signal{" +
                "type=" + type +
                ", key='" + key + '\'' +
                ", value=" + value +
                ", list_value=" + list_value +
                '}';
    }
}
