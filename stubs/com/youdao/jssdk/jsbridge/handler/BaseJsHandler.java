// Stand-in for the maker's JS bridge SDK (com.youdao.jssdk), which no registry serves: handles one JS call.
package com.youdao.jssdk.jsbridge.handler;

import com.youdao.jssdk.jsbridge.entity.Message;

public abstract class BaseJsHandler {
    public abstract void handle(Message message);
}
