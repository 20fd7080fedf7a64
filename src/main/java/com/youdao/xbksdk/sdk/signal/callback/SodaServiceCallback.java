/*
 * Adapts the blitz SodaServiceListener to an ISodaServiceListener: each of the three events is
 * logged at INFO and then forwarded with its code. A null listener is allowed, in which case
 * events are only logged.
 */
package com.youdao.xbksdk.sdk.signal.callback;

import com.youdao.blitz.SodaServiceListener;

import java.util.logging.Logger;

public class SodaServiceCallback extends SodaServiceListener {
    private static final Logger LOGGER = Logger.getLogger("SodaServiceCallback");

    private ISodaServiceListener listener;

    public SodaServiceCallback(ISodaServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnSodaServiceActive() {

        LOGGER.info("OnSodaServiceActive");

        if (listener != null) {
            listener.OnSodaServiceActive();
        }
    }

    @Override
    public void OnSodaServiceInActive(int code) {

        // Only the event name is logged; the code reaches the listener but not the log.
        LOGGER.info("OnSodaServiceInActive");

        if (listener != null) {
            listener.OnSodaServiceInActive(code);
        }
    }

    @Override
    public void OnSodaServiceError(int code) {

        LOGGER.info("OnSodaServiceError");

        if (listener != null) {
            listener.OnSodaServiceError(code);
        }
    }
}
