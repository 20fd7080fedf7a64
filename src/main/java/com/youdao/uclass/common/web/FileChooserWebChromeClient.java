/*
 * Turns a web page's file-input request into a photo-selection popup. The Uri[] callback from
 * onShowFileChooser and the single-Uri callback from openFileChooser are both parked in one shared
 * UploadMessage, and storage permission is then requested. On grant a SelectPhotoPopWindow is
 * shown at the bottom of the activity window; on denial the parked callback is answered with null.
 * The chosen file reaches the page later through the UploadMessage returned by getUploadMessage,
 * whose onActivityResult answers the parked callback.
 */
package com.youdao.uclass.common.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.youdao.support.permission.PermissionHelper;
import com.youdao.support.permission.PermissionRequestListener;
import com.youdao.uclass.common.R;
import com.youdao.uclass.common.view.SelectPhotoPopWindow;

public class FileChooserWebChromeClient extends WebChromeClient {
    Context context;
    UploadMessage uploadMessage;
    int parentView;

    public FileChooserWebChromeClient(final Context context, final int parentView) {
        this.context = context;
        this.parentView = parentView;
        // One holder serves every request from this client, so a second request that comes before
        // the first is answered replaces the stored callback of the same kind.
        this.uploadMessage = new UploadMessage(context);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        uploadMessage.setUploadMessageAboveL(filePathCallback);
        selectHeadImage();
        // Returning true claims the request, so WebView waits for filePathCallback to be invoked;
        // the denial path or UploadMessage answers it.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        uploadMessage.setUploadMessage(valueCallback);
        selectHeadImage();
    }

    /**
     * Nothing is shown when storage permission is asked or denied; on denial the stored callback
     * is answered with null, so the page's file chooser ends as cancelled.
     */
    private void selectHeadImage() {
        PermissionHelper.requestStoragePermission(context, new PermissionRequestListener() {
            @Override
            public void onGranted(Activity activity, int requestCode) {
                // The layout is inflated without a parent, so the popup's size comes from its
                // constructor instead: full width, and the height of its content.
                View v = LayoutInflater.from(context).inflate(R.layout.pop_window_account_select_photo,null);
                SelectPhotoPopWindow selectPhotoPopWindow = new SelectPhotoPopWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The anchor is the activity's own window (its decor view), which supplies the
                // window token the popup needs.
                View rootview = ((Activity) context).getWindow().getDecorView();
                selectPhotoPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onAsked(Activity activity, int requestCode) {

            }

            @Override
            public void onDenied(Activity activity, int requestCode) {
                uploadMessage.setMessageNull();
            }
        });
    }

    public UploadMessage getUploadMessage() {
        return uploadMessage;
    }
}
