/*
 * An in-process broadcast bus: a lazily created singleton holding registered wrappers and sticky
 * records. Sending, registration, unregistration and cancelling run at once on the main handler's
 * thread, and otherwise are posted to it. A send calls onReceive synchronously, with a null
 * Context, on each wrapper whose filter matches. Recorded (sticky) sends replace any earlier
 * record for that action and are replayed to each wrapper at registration. While a send loops,
 * register and unregister are posted for later, so the receiver list stays fixed during delivery.
 */
package com.youdao.xbkcommon.ydtools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.youdao.xbkcommon.handler.HandlerUnit;
import com.youdao.xbkcommon.handler.HandlerWrap;
import com.youdao.xbkcommon.log.LogUtils;

import java.util.ArrayList;

public class SelfBroadcast {

    /**
     * One remembered action and its extras, replayed to wrappers that register later.
     */
    public static class StickyBroadcastInfo {
        String mAction;
        Bundle mInfo;

        public StickyBroadcastInfo(String action, Bundle info) {
            mAction = action;
            mInfo = info;
        }
    }

    /**
     * Created on the first get() and reused for the rest of the process.
     */
    static SelfBroadcast mInstance;

    /**
     * True while any sendBroadcastDirectly loop is running, including nested sends. regReceiver
     * and unregReceiver check it.
     */
    boolean mIsSendingBroadcast;
    ArrayList<StickyBroadcastInfo> mStickyBroadcastInfos;
    ArrayList<BroadcastReceiverWrapper> mReceivers;

    public static SelfBroadcast get() {
        if (mInstance == null) {
            mInstance = new SelfBroadcast();
        }
        return mInstance;
    }

    private SelfBroadcast() {
        // dont new anything
    }

    ArrayList<BroadcastReceiverWrapper> getReceivers() {
        if (mReceivers == null) {
            mReceivers = new ArrayList<BroadcastReceiverWrapper>();
        }

        return mReceivers;
    }

    ArrayList<StickyBroadcastInfo> getStickyBroadcastInfos() {
        if (mStickyBroadcastInfos == null) {
            mStickyBroadcastInfos = new ArrayList<StickyBroadcastInfo>();
        }

        return mStickyBroadcastInfos;
    }

    /**
     * Linear scan returning the first match. Recording keeps at most one entry per action.
     */
    StickyBroadcastInfo findStickyBroadcast(String action) {
        for (int i = 0; i < getStickyBroadcastInfos().size(); ++i) {
            StickyBroadcastInfo info = getStickyBroadcastInfos().get(i);
            if (info.mAction.equals(action)) {
                return info;
            }
        }

        return null;
    }

    /**
     * Removing first keeps one record per action. For example, two recorded sends of X leave only
     * the second bundle.
     */
    void recordStickyBroadcastInfo(String action, Bundle info) {
        doCancelEvent(action);
        getStickyBroadcastInfos().add(new StickyBroadcastInfo(action, info));
    }

    void doCancelEvent(String action) {
        StickyBroadcastInfo info = findStickyBroadcast(action);

        if (info != null) {
            getStickyBroadcastInfos().remove(info);
        }
    }

    /**
     * Removes only the sticky record; receivers that already got the broadcast are unaffected.
     */
    public void cancelEvent(final String action) {
        if (HandlerWrap.main().isCurrentRunning()) {
            doCancelEvent(action);
        } else {
            new HandlerUnit(HandlerWrap.main()) {
                @Override
                public void onResult(Message msg) {
                    doCancelEvent(action);
                }
            }.send();
        }
    }


    /**
     * Plain sends are not recorded, so late registrants never see them.
     */
    public void sendBroadcast(String action) {
        sendBroadcast(action, null, false);
    }

    public void sendBroadcast(String action, Bundle info) {
        sendBroadcast(action, info, false);
    }

    public void sendBroadcast(final String action, final Bundle info, final boolean needRecord) {

        // On the main handler's thread delivery is synchronous. Elsewhere it is posted, so the
        // caller returns before any receiver runs.
        if (HandlerWrap.main().isCurrentRunning()) {
            sendBroadcastDirectly(action, info, needRecord);
        } else {
            new HandlerUnit(HandlerWrap.main()) {
                @Override
                public void onResult(Message msg) {
                    sendBroadcastDirectly(action, info, needRecord);
                }
            }.send();
        }
    }

    private void sendBroadcastDirectly(String action, Bundle bundle, boolean needRecord) {
        // Restoring the saved value lets a nested send, fired from inside a receiver, leave the
        // flag true for the outer loop.
        boolean wasSending = mIsSendingBroadcast;
        mIsSendingBroadcast = true;
        try {
            if (needRecord) {
                recordStickyBroadcastInfo(action, bundle);
            }

            // Reading the size once works because registration changes are deferred while the flag
            // is set.
            int size = getReceivers().size();
            for (int i = 0; i < size; ++i) {
                BroadcastReceiverWrapper receiver = getReceivers().get(i);
                if (receiver.shouldReceive(action)) {
                    sendToReceiver(action, bundle, receiver);
                }
            }
        } catch (Exception e) {
            // An exception from one receiver ends delivery to the remaining receivers for this
            // send. It is logged, not rethrown.
            LogUtils.event(getClass(), "TOOLS", "sendbroadcast exception = " + e);
            e.printStackTrace();
        } finally {
            LogUtils.event(getClass(), "TOOLS", "finish SendBroadcast action = " + action);
            mIsSendingBroadcast = wasSending;
        }
    }

    void sendToReceiver(String action, Bundle bundle, BroadcastReceiverWrapper receiver) {
        // Each receiver gets its own Intent, so changes one receiver makes to its intent do not
        // reach the next.
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // No Context exists on this path, so responsors must not use the Context argument.
        receiver.onReceive(null, intent);
    }

    /**
     * Replays every recorded action that the wrapper's filter accepts, in recording order.
     */
    void checkStickyAction(BroadcastReceiverWrapper receiver) {
        for (int i = 0; i < getStickyBroadcastInfos().size(); ++i) {
            StickyBroadcastInfo info = getStickyBroadcastInfos().get(i);
            if (receiver.shouldReceive(info.mAction)) {
                LogUtils.event(getClass(), "TOOLS", "apply sticky action = " + info.mAction);
                sendToReceiver(info.mAction, info.mInfo, receiver);
            }
        }
    }

    // when there is an async broadcast ongoing, one is receiving another is register or unregister
    // will get an exception
    void doRegReceiver(BroadcastReceiverWrapper receiver) {
        // Replay runs before the add, so a broadcast sent from inside a replayed response does not
        // reach this receiver.
        checkStickyAction(receiver);
        getReceivers().add(receiver);
    }

    void doUnregReceiver(final BroadcastReceiverWrapper receiver) {
        getReceivers().remove(receiver);
    }

    /**
     * A deferred registration misses any plain broadcast sent before the posted message runs; only
     * sticky ones are replayed.
     */
    public void regReceiver(final BroadcastReceiverWrapper receiver) {
        // in broadcast send process
        if (mIsSendingBroadcast || (!HandlerWrap.main().isCurrentRunning())) {
            new HandlerUnit(HandlerWrap.main()) {
                @Override
                public void onResult(Message msg) {
                    doRegReceiver(receiver);
                }
            }.send();
        } else {
            doRegReceiver(receiver);
        }
    }

    /**
     * Until a deferred removal runs, the wrapper can still receive broadcasts, as with a one-shot
     * agent stopping mid-send.
     */
    public void unregReceiver(final BroadcastReceiverWrapper receiver) {
        if (mIsSendingBroadcast || (!HandlerWrap.main().isCurrentRunning())) {
            new HandlerUnit(HandlerWrap.main()) {
                @Override
                public void onResult(Message msg) {
                    doUnregReceiver(receiver);
                }
            }.send();
        } else {
            doUnregReceiver(receiver);
        }
    }
}
