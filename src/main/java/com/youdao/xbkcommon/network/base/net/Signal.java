/*
 * Result holder with no setters that the factories push through their subjects: a type, a message
 * or cookie list, an optional numeric code, and a value. Each constructor fills a different subset
 * and leaves the rest null or zero. toString prints only type, msg and value.
 */
package com.youdao.xbkcommon.network.base.net;

import java.util.List;

import okhttp3.Cookie;

public class Signal<T> {
    private SignalType type;
    private String msg;
    private int code;
    private T value;
    private List<Cookie> cookies;


    public Signal(SignalType type, String msg, T value) {
        this.type = type;
        this.msg = msg;
        this.value = value;
    }


    public Signal(SignalType type, String msg, int code, T value) {
        this.type = type;
        this.msg = msg;
        this.code = code;
        this.value = value;
    }

    public Signal(SignalType type, List<Cookie> cookies, T value) {
        this.type = type;
        this.cookies = cookies;
        this.value = value;
    }

    public SignalType getType() {
        return type;
    }


    public T getValue() {
        return value;
    }

    public String getMsg() {
        return msg;
    }

    public String toString() {
        return "Signal{" +
                "type=" + type +
                ", msg='" + msg + '\'' +
                ", value=" + value +
                '}';
    }

}
