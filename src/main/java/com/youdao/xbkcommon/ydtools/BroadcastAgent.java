/*
 * Collects action-to-Responsor handlers in one BroadcastReceiverWrapper and registers that wrapper
 * either with the in-process SelfBroadcast singleton (start/stop) or with the application context
 * (outStart/outStop). Handlers must be added before starting, because the wrapper refuses new
 * units once started. The static add methods build a throwaway agent for a single action. They can
 * route the callback through a handler and can stop the agent after its first delivery.
 */
package com.youdao.xbkcommon.ydtools;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.youdao.xbkcommon.handler.HandlerUnit;
import com.youdao.xbkcommon.handler.HandlerWrap;
import com.youdao.xbkcommon.log.LogUtils;
import com.youdao.xbkcommon.utils.AppTools;

public class BroadcastAgent {
    final BroadcastReceiverWrapper mBroadcastReceiverWrapper;

    public interface BroadcastAgentCtrl {
        public void Disable(BroadcastAgent broadcast);
        public void Enable(BroadcastAgent broadcast);
    }

    public BroadcastAgent() {
        mBroadcastReceiverWrapper = new BroadcastReceiverWrapper();
    }

    public BroadcastAgent(String action, Responsor responsor) {
        this();
        addActionResponsor(action, responsor);
    }

    /**
     * The new unit attaches itself to the wrapper in its constructor, so no reference needs to be
     * kept here.
     */
    public void addActionResponsor(String action, Responsor feedback) {
        // add owner
        new BroadcastReceiverHandleUnit(action, feedback, mBroadcastReceiverWrapper);
    }

    public void addActionResponsor(String[] action, Responsor feedback) {
        for (String s : action) {
            addActionResponsor(s, feedback);
        }
    }

    public BroadcastReceiverWrapper getBroadcast() {
        return mBroadcastReceiverWrapper;
    }

    /**
     * Defaults to one-shot, so the agent unregisters after the first matching broadcast.
     */
    public static void add(String action, final Responsor responsor, final HandlerWrap handler) {
        add(action, responsor, handler, true);
    }

    public static void add(String action, final Responsor responsor, final HandlerWrap handler, final boolean oneshot) {
        if (SelfBroadcast.get() == null) {
            throw new RuntimeException();
        }

        final BroadcastAgent agent = new BroadcastAgent();
        agent.addActionResponsor(action, new Responsor() {
            @Override
            public void response(final Context c, final Intent intent) {
                // With no handler, the responsor runs synchronously inside the delivering call.
                // Otherwise it is queued as a message on the given handler.
                if (handler == null) {
                    responsor.response(c, intent);
                } else {
                    new HandlerUnit(handler) {
                        @Override
                        public void onResult(Message msg) {
                            responsor.response(c, intent);
                        }
                    }.send();
                }

                // Stop is requested right after the callback runs or is queued, so with a handler
                // the responsor may run after unregistration. Because SelfBroadcast is mid-send
                // here, its unregistration is itself posted to the main handler.
                if (oneshot) {
                    agent.stop();
                }
            }
        });

        agent.start();
    }

    /**
     * Returns this for chaining. If no units were added, the wrapper skips registration entirely.
     */
    public BroadcastAgent start() {
        LogUtils.event(getClass(),"SECOND_REQUEST","Broadcast11 start " + this);
        getBroadcast().start(SelfBroadcast.get());
        return this;
    }

    public void stop() {
        LogUtils.event(getClass(), "SECOND_REQUEST","Broadcast11 stop " + this);
        getBroadcast().stop(SelfBroadcast.get());
    }

    /**
     * Registers with the Android system through the application context, so real system or app
     * broadcasts reach the wrapper.
     */
    public BroadcastAgent outStart() {
        getBroadcast().start(AppTools.GetApp());
        return this;
    }

    public void outStop() {
        getBroadcast().stop(AppTools.GetApp());
    }

}
