// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android), which no registry
// serves: the outcome of one upload.
package com.netease.cloud.nos.android.core;

public class CallRet {
    private final int httpCode;
    private final String callbackRetMsg;
    private final String response;

    public CallRet(int httpCode, String callbackRetMsg, String response) {
        this.httpCode = httpCode;
        this.callbackRetMsg = callbackRetMsg;
        this.response = response;
    }

    public int getHttpCode() {
        return httpCode;
    }

    /** The body the server answered with. */
    public String getCallbackRetMsg() {
        return callbackRetMsg;
    }

    /** What went wrong, or the body on success. */
    public String getResponse() {
        return response;
    }
}
