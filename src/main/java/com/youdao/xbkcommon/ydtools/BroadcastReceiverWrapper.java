/*
 * A BroadcastReceiver that dispatches each intent to a handle unit by action, keeping its
 * IntentFilter in step with its unit list. It can be registered with an Android Context or with
 * SelfBroadcast. Starting sets inited_, which blocks further units until stop. onReceive hands the
 * intent to the first unit whose action matches.
 */
package com.youdao.xbkcommon.ydtools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.youdao.xbkcommon.log.LogUtils;

import java.util.ArrayList;

public class BroadcastReceiverWrapper extends BroadcastReceiver {
    private ArrayList<BroadcastReceiverHandleUnit> mHandlers_;
    private boolean inited_ = false;
    private IntentFilter mFilter_ = new IntentFilter();

    public boolean isStarted() {
        return inited_;
    }

    public void add(String action, Responsor feedback) {
        // add owner
        new BroadcastReceiverHandleUnit(action, feedback, this);
    }

    public void add(String[] action, Responsor feedback) {
        for (String s : action) {
            add(s, feedback);
        }
    }

    /**
     * Created lazily, so clear() can reset the list to null safely.
     */
    ArrayList<BroadcastReceiverHandleUnit> getUnits() {
        if (mHandlers_ == null) {
            mHandlers_ = new ArrayList<BroadcastReceiverHandleUnit>();
        }
        return mHandlers_;
    }

    /**
     * SelfBroadcast calls this to decide delivery. Android filtering relies on mFilter_ passed at
     * registration.
     */
    public boolean shouldReceive(String action) {
        return mFilter_ != null && mFilter_.hasAction(action);
    }

    public void addHandleUnit(BroadcastReceiverHandleUnit unit) {
        // Units added after start are logged and discarded, so the filter and unit list only
        // change while not started.
        if (unit == null || inited_) {
            LogUtils.event(getClass(), "TOOLS", "Error when add handle unit " + unit + " inited " + inited_);
            return;
        }

        getUnits().add(unit);
        mFilter_.addAction(unit.getAction());
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        LogUtils.event(getClass(), "TOOLS", "BroadcastReceiverWrapper onReceive: intent= "
                + intent.getAction());

        // When several units share an action, only the earliest added one responds. For example,
        // two units for action A mean the second is never called.
        BroadcastReceiverHandleUnit unit = getHandlerUnit(intent.getAction());
        if (unit == null) {
            LogUtils.event(getClass(), "TOOLS", "Failed to find action = " + intent.getAction());
            return;
        }

        unit.doResponse(c, intent);
    }

    /**
     * An empty wrapper is not registered and inited_ stays false.
     */
    public void start(Context owner) {
        if (getUnits().isEmpty()) {
            return;
        }

        inited_ = true;
        LogUtils.event(getClass(), "TOOLS", "Inited owner started");
        owner.registerReceiver(this, mFilter_);
    }

    public void stop(Context owner) {
        owner.unregisterReceiver(this);
        inited_ = false;
    }

    /**
     * Same rule as the Context variant, but registration goes through SelfBroadcast, which may
     * defer it to the main handler.
     */
    public void start(SelfBroadcast owner) {
        if (getUnits().isEmpty()) {
            return;
        }

        inited_ = true;
        owner.regReceiver(this);
    }

    public void stop(SelfBroadcast owner) {
        owner.unregReceiver(this);
        inited_ = false;
    }

    /**
     * Only the units are dropped; the filter keeps its actions, so matching intents still arrive
     * and are logged as unhandled.
     */
    public void clear() {
        mHandlers_ = null;
    }

    // find the handle unit
    BroadcastReceiverHandleUnit getHandlerUnit(String action) {
        // getUnits() guarantees mHandlers_ is non-null before the loop reads the field directly.
        int size = getUnits().size();
        for (int i = 0; i < size; ++i) {
            if (mHandlers_.get(i).shouldResponse(action)) {
                return mHandlers_.get(i);
            }
        }

        return null;
    }
}
