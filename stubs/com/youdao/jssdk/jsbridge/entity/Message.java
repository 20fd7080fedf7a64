// Stand-in for the maker's JS bridge library (com.youdao.jssdk), which no registry serves: one
// call from the page, with its handler name, its JSON data and the id to answer it under.
package com.youdao.jssdk.jsbridge.entity;

public class Message {
    private final String handlerName;
    private final String data;
    private final String callbackId;

    public Message(String handlerName, String data, String callbackId) {
        this.handlerName = handlerName;
        this.data = data;
        this.callbackId = callbackId;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getData() {
        return data;
    }

    public String getCallbackId() {
        return callbackId;
    }
}
