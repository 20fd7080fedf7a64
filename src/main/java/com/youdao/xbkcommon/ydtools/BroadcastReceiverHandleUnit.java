/*
 * Pairs one action string with its Responsor. Construction attaches the unit to its owning
 * wrapper, which later calls shouldResponse to pick a unit and doResponse to run it.
 */
package com.youdao.xbkcommon.ydtools;

import android.content.Context;
import android.content.Intent;

public class BroadcastReceiverHandleUnit {
    Responsor mResponsor_;
    BroadcastReceiverWrapper owner_;
    String mAction_;

    public BroadcastReceiverHandleUnit(String action, Responsor feedback, BroadcastReceiverWrapper owner) {
        mAction_ = action;
        mResponsor_ = feedback;
        setOwner(owner);
    }

    /**
     * With a null wrapper the unit stays unattached. A started wrapper logs and drops the unit,
     * yet owner_ is still set.
     */
    public void setOwner(BroadcastReceiverWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        owner_ = wrapper;
        wrapper.addHandleUnit(this);
    }

    public String getAction() {
        return mAction_;
    }

    boolean shouldResponse(String action) {
        // Exact, case-sensitive match, so a null incoming action returns false.
        return mAction_.equals(action);
    }

    void doResponse(Context c, Intent intent) {
        mResponsor_.response(c, intent);
    }
}
