// Stand-in for the NetEase NOS upload SDK (com.netease.vcloudnosupload), which no registry
// serves: uploads through WanAccelerator and keeps each file's upload context.
package com.netease.vcloudnosupload;

import android.content.Context;

import com.netease.cloud.nos.android.core.CallRet;
import com.netease.cloud.nos.android.core.Callback;
import com.netease.cloud.nos.android.core.UploadTaskExecutor;
import com.netease.cloud.nos.android.core.WanAccelerator;
import com.netease.cloud.nos.android.core.WanNOSObject;
import com.netease.cloud.nos.android.utils.Util;

import java.io.File;

public class NOSUpload {
    private static NOSUpload instance;
    private final Context context;

    private NOSUpload(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The SDK's own spelling. */
    public static synchronized NOSUpload getInstace(Context context) {
        if (instance == null) {
            instance = new NOSUpload(context);
        }
        return instance;
    }

    public String getUploadContext(File file) {
        return Util.getData(context, file.getAbsolutePath());
    }

    public void setUploadContext(File file, String uploadContext) {
        Util.setData(context, file.getAbsolutePath(), uploadContext);
    }

    public UploadExecutor putFileByHttps(File file, String uploadContext, String bucket, String objectName,
            String token, final NOSUploadHandler.UploadCallback callback) {
        WanNOSObject object = new WanNOSObject();
        object.setNosBucketName(bucket);
        object.setNosObjectName(objectName);
        object.setUploadToken(token);
        return new UploadExecutor(WanAccelerator.putFileByHttp(context, file, file, uploadContext, object,
                new Callback() {
                    @Override
                    public void onUploadContextCreate(Object fileParam, String oldUploadContext, String newUploadContext) {
                        callback.onUploadContextCreate(oldUploadContext, newUploadContext);
                    }

                    @Override
                    public void onProcess(Object fileParam, long current, long total) {
                        callback.onProcess(current, total);
                    }

                    @Override
                    public void onSuccess(CallRet ret) {
                        callback.onSuccess(ret);
                    }

                    @Override
                    public void onFailure(CallRet ret) {
                        callback.onFailure(ret);
                    }

                    @Override
                    public void onCanceled(CallRet ret) {
                        callback.onCanceled(ret);
                    }
                }));
    }

    public static class UploadExecutor {
        private final UploadTaskExecutor task;

        UploadExecutor(UploadTaskExecutor task) {
            this.task = task;
        }

        /** Waits until the upload and its callbacks are done. */
        public void join() throws InterruptedException {
            task.join();
        }

        public void cancel() {
            task.cancel();
        }
    }
}
