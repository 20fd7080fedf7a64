// Stand-in for the NetEase NOS video upload SDK (com.netease.vcloudnosupload), which no registry serves: uploads files over HTTPS and keeps each file's resume context.
package com.netease.vcloudnosupload;

import android.content.Context;

import com.netease.cloud.nos.android.core.CallRet;
import com.netease.cloud.nos.android.core.NosUploader;
import com.netease.cloud.nos.android.utils.Util;

import java.io.File;

public class NOSUpload {
    private static volatile NOSUpload instance;
    private final Context context;

    private NOSUpload(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** (sic: the SDK's spelling) */
    public static NOSUpload getInstace(Context context) {
        if (instance == null) {
            synchronized (NOSUpload.class) {
                if (instance == null) {
                    instance = new NOSUpload(context);
                }
            }
        }
        return instance;
    }

    public String getUploadContext(File file) {
        return file == null ? null : Util.getData(context, file.getAbsolutePath());
    }

    public void setUploadContext(File file, String uploadContext) {
        if (file != null) {
            Util.setData(context, file.getAbsolutePath(), uploadContext);
        }
    }

    /** Starts the upload on its own thread; {@link UploadExecutor#join()} waits for it. */
    public UploadExecutor putFileByHttps(final File file, final String uploadContext, final String bucket,
                                         final String object, final String token, final NOSUploadHandler.UploadCallback callback) {
        final UploadExecutor executor = new UploadExecutor();
        executor.thread = new Thread(() -> {
            String newContext = bucket + "/" + object;
            if (callback != null) {
                callback.onUploadContextCreate(uploadContext, newContext);
            }
            CallRet ret = NosUploader.upload(file, file, newContext, bucket, object, token, null,
                    (current, total) -> {
                        if (callback != null) {
                            callback.onProcess(current, total);
                        }
                    });
            if (callback == null) {
                return;
            }
            if (executor.canceled) {
                callback.onCanceled(ret);
            } else if (ret.isOK()) {
                callback.onSuccess(ret);
            } else {
                callback.onFailure(ret);
            }
        }, "nos-video-upload");
        executor.thread.start();
        return executor;
    }

    public static class UploadExecutor {
        Thread thread;
        volatile boolean canceled;

        public void join() throws InterruptedException {
            if (thread != null) {
                thread.join();
            }
        }

        public void cancel() {
            canceled = true;
            if (thread != null) {
                thread.interrupt();
            }
        }
    }
}
