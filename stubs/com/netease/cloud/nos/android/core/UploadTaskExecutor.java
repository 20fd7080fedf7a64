// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android), which no registry
// serves: one running upload on its own thread.
package com.netease.cloud.nos.android.core;

import okhttp3.Call;

public class UploadTaskExecutor {
    private final Call call;
    private final Thread thread;
    private volatile CallRet result;

    UploadTaskExecutor(Call call, final Runnable upload) {
        this.call = call;
        this.thread = new Thread(upload, "NOSUpload");
    }

    void start() {
        thread.start();
    }

    void setResult(CallRet result) {
        this.result = result;
    }

    /** Waits for the upload to end and gives its outcome. */
    public CallRet get() throws InterruptedException {
        thread.join();
        return result;
    }

    public void join() throws InterruptedException {
        thread.join();
    }

    public void cancel() {
        call.cancel();
    }
}
