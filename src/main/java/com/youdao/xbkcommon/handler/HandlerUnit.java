/*
 * Unit of work addressed by a message code on a HandlerWrap. Binding assigns the code, and send
 * and sendDelayed post an empty Message with that code as what. The wrap dispatches the message
 * back to onResult, and deactive drops pending messages with that code.
 */
package com.youdao.xbkcommon.handler;

import android.os.Handler;
import android.os.Message;

public abstract class HandlerUnit {
    static final String TAG = "hubo_HandlerUnit";
    protected HandlerWrap mOwner;
    protected int mCode;

    /**
     * An unbound unit has no code or owner, so send and sendDelayed do nothing until bind is
     * called.
     */
    public HandlerUnit() {
        init();
    }

    public HandlerUnit(HandlerWrap owner) {
        init();
        owner.addUnit(this);
    }

    public void bind(HandlerWrap owner, int code) {
        this.mOwner = owner;
        this.mCode = code;
    }

    public int getProcCode() {
        return this.mCode;
    }

    public void send() {
        if (this.mOwner != null) {
            HandlerWrap wrap = this.mOwner;
            Handler handler = wrap.getHandler();
            Message msg = this.getMessage();
            handler.sendMessage(msg);
            return;
        }

    }

    public void sendDelayed(long delay) {
        if (this.mOwner != null) {
            HandlerWrap wrap = this.mOwner;
            Handler handler = wrap.getHandler();
            Message msg = this.getMessage();
            handler.sendMessageDelayed(msg, delay);
        }

    }

    public void deactive() {
        Handler handler = this.mOwner.getHandler();
        handler.removeMessages(this.mCode);
    }

    Message getMessage() {
        if (this.mOwner == null) {
            return null;
        } else {
            HandlerWrap wrap = this.mOwner;
            return Message.obtain(wrap.getHandler(), this.mCode);
        }
    }

    /**
     * Called from the constructors, before subclass field initialisers have run.
     */
    protected void init() {
    }

    public abstract void onResult(Message message);
}
