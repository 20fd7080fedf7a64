// Stand-in for the maker's permission library (com.youdao.support.permission), which no
// registry serves. A request answers at once from the permissions the app holds: onGranted when
// all are held; otherwise the system dialog is asked for (from an Activity) and onDenied is told.
package com.youdao.support.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public static final int REQUEST_CODE_STORAGE = 3;
    public static final int REQUEST_CODE_CAMERA = 4;
    public static final int REQUEST_CODE_RECORD = 5;

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};

    public static boolean checkPermissons(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasStoragePermissions(Context context) {
        return checkPermissons(context, STORAGE);
    }

    public static boolean hasCameraPermissions(Context context) {
        return checkPermissons(context, CAMERA);
    }

    public static boolean hasRecordPermissions(Context context) {
        return checkPermissons(context, RECORD);
    }

    public static void requestStoragePermission(Context context, PermissionRequestListener listener) {
        request(context, STORAGE, REQUEST_CODE_STORAGE, listener);
    }

    public static void requestCameraPermission(Context context, PermissionRequestListener listener) {
        request(context, CAMERA, REQUEST_CODE_CAMERA, listener);
    }

    public static void requestRecordPermission(Context context, PermissionRequestListener listener) {
        request(context, RECORD, REQUEST_CODE_RECORD, listener);
    }

    private static void request(Context context, String[] permissions, int requestCode,
            PermissionRequestListener listener) {
        Activity activity = findActivity(context);
        if (checkPermissons(context, permissions)) {
            listener.onGranted(activity, requestCode);
            return;
        }
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
        listener.onDenied(activity, requestCode);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
