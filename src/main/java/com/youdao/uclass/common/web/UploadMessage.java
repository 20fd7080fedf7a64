/*
 * Keeps the page's pending file-chooser callback, in its single-Uri or Uri[] form, until an
 * activity result or a cancellation answers it. onActivityResult acts only on request codes 100
 * and 101. On RESULT_OK it builds one Uri and hands it to whichever callbacks are set; otherwise
 * it answers them with null through setMessageNull. Either way each callback is cleared after use,
 * so it is answered at most once.
 */
package com.youdao.uclass.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.youdao.uclass.common.constant.FileConst;

import java.io.File;

public class UploadMessage {
    public static final String CANCEL_MESSAGE_EVENT = "cancel_message_event";
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private Context context;

    public UploadMessage(Context context) {
        this.context = context;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL) {
        this.uploadMessageAboveL = uploadMessageAboveL;
    }

    // requestCode 100: photo taken into the cache file, 101: picked image returned in data
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 100 && requestCode != 101)
            return;
        // With no pending callback the result is dropped, and for code 100 no media-scan broadcast
        // is sent either.
        if (uploadMessage == null && uploadMessageAboveL == null)
            return;
        if (resultCode != Activity.RESULT_OK) {
            setMessageNull();
        }

        // A missing picked image still yields a callback with a null Uri, or a null array.
        if (resultCode == Activity.RESULT_OK) {
            Uri result = null;
            switch (requestCode) {
                case 100:
                    final File file = new File(FileConst.PHOTO_CACHE_FILE);
                    result = Uri.fromFile(file);

                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                    context.sendBroadcast(intent);
                    result = Uri.fromFile(file);
                    break;
                case 101:
                    if (data != null) {
                        result = data.getData();
                    }
                    break;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
            if (uploadMessageAboveL != null) {
                // The array form gets null rather than an empty array when nothing was picked, for
                // example code 101 with null data.
                uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
                uploadMessageAboveL = null;
            }
        }
    }

    public void setMessageNull() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }
}
