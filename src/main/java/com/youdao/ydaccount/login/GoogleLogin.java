/*
 * Starts Google login by launching GoogleCallbackActivity from the given activity, where the
 * sign-in flow continues.
 */
package com.youdao.ydaccount.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.youdao.ydaccount.activity.GoogleCallbackActivity;

import java.lang.ref.WeakReference;

public class GoogleLogin extends BaseLogin {
    private WeakReference<Activity> activityRef;
    private Context appContext;
    private static final String TAG = "GoogleLogin";

    @Override
    public void login(Activity activity) {
        // A weak reference lets the activity be garbage-collected after it is destroyed, even
        // while this object lives on.
        activityRef = new WeakReference<Activity>(activity);
        activity.startActivity(new Intent(activity, GoogleCallbackActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void logout() {
    }
}
