// Stand-in for the maker's permission library (com.youdao.support.permission), which no
// registry serves.
package com.youdao.support.permission;

import android.app.Activity;

public interface PermissionRequestListener {
    void onGranted(Activity activity, int requestCode);

    void onDenied(Activity activity, int requestCode);

    void onAsked(Activity activity, int requestCode);
}
