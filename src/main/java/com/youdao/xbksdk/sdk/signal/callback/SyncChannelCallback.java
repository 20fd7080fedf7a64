/*
 * Adapts the blitz SyncChannelListener to an ISyncChannelListener, logging each channel event at
 * INFO before passing it and its code on. With a null listener, events are only logged.
 */
package com.youdao.xbksdk.sdk.signal.callback;

import com.youdao.blitz.SyncChannelListener;

import java.util.logging.Logger;

public class SyncChannelCallback extends SyncChannelListener {
    private static final Logger LOGGER = Logger.getLogger("SyncChannelCallback");

    private ISyncChannelListener mListener;

    public SyncChannelCallback(ISyncChannelListener listener) {
        mListener = listener;
    }

    @Override
    public void OnChannelActive() {
        LOGGER.info("OnChannelActive");

        if (mListener != null) {
            mListener.OnChannelActive();
        }
    }

    @Override
    public void OnChannelInactive(int i) {
        // The code is forwarded but not logged.
        LOGGER.info("OnChannelInactive");

        if (mListener != null) {
            mListener.OnChannelInactive(i);
        }
    }

    @Override
    public void OnChannelError(int i) {
        LOGGER.info("OnChannelError");

        if (mListener != null) {
            mListener.OnChannelError(i);
        }
    }
}
