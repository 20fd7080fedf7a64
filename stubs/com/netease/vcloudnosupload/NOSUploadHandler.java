// Stand-in for the NetEase NOS upload SDK (com.netease.vcloudnosupload), which no registry serves.
package com.netease.vcloudnosupload;

import com.netease.cloud.nos.android.core.CallRet;

public class NOSUploadHandler {
    public interface UploadCallback {
        void onUploadContextCreate(String oldUploadContext, String newUploadContext);

        void onProcess(long current, long total);

        void onSuccess(CallRet ret);

        void onFailure(CallRet ret);

        void onCanceled(CallRet ret);
    }
}
