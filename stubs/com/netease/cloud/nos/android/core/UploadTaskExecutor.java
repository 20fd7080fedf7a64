// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android), which no registry serves: a running upload.
package com.netease.cloud.nos.android.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class UploadTaskExecutor {
    private final Future<CallRet> future;

    UploadTaskExecutor(Future<CallRet> future) {
        this.future = future;
    }

    /** Waits for the upload and returns its result. */
    public CallRet get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public void cancel() {
        future.cancel(true);
    }

    public boolean isDone() {
        return future.isDone();
    }
}
