/*
 * Kinds of signalling events; XBKSignalService uses Insert for active, Update for inactive and
 * Error for error states.
 */
package com.youdao.xbksdk.sdk.signal;

public enum SignalType {
    Inited,
    Update,
    Insert,
    Remove,
    Error;
}
