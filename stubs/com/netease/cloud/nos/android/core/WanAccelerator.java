// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android), which no registry serves: uploads a file to NOS on a background thread.
package com.netease.cloud.nos.android.core;

import android.content.Context;

import com.netease.cloud.nos.android.utils.Util;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WanAccelerator {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "nos-upload");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * @param uploadContext the resume context of an earlier upload of the file, or null
     * @return the running upload; {@link UploadTaskExecutor#get()} waits for its result
     */
    public static UploadTaskExecutor putFileByHttp(final Context context, final File file, final Object fileParam,
                                                   final String uploadContext, final WanNOSObject nosObject,
                                                   final Callback callback) {
        return new UploadTaskExecutor(EXECUTOR.submit(() -> {
            String newContext = nosObject.getNosBucketName() + "/" + nosObject.getNosObjectName();
            if (callback != null) {
                callback.onUploadContextCreate(fileParam, uploadContext, newContext);
            }
            Util.setData(context, file.getAbsolutePath(), newContext);
            CallRet ret = NosUploader.upload(fileParam, file, newContext, nosObject.getNosBucketName(),
                    nosObject.getNosObjectName(), nosObject.getUploadToken(), nosObject.getContentType(),
                    (current, total) -> {
                        if (callback != null) {
                            callback.onProcess(fileParam, current, total);
                        }
                    });
            if (ret.isOK()) {
                Util.setData(context, file.getAbsolutePath(), "");
            }
            if (callback != null) {
                if (Thread.currentThread().isInterrupted()) {
                    callback.onCanceled(ret);
                } else if (ret.isOK()) {
                    callback.onSuccess(ret);
                } else {
                    callback.onFailure(ret);
                }
            }
            return ret;
        }));
    }
}
