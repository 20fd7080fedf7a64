/*
 * Starts email login by opening EmailCallbackActivity from the caller's activity, where the rest
 * of the flow continues.
 */
package com.youdao.ydaccount.login;

import android.app.Activity;
import android.content.Intent;

import com.youdao.ydaccount.activity.EmailCallbackActivity;

import java.lang.ref.WeakReference;

public class EmailOverseasLogin extends BaseLogin {
    private WeakReference<Activity> activityRef;

    @Override
    public void login(Activity activity) {
        // A weak reference lets the activity be garbage-collected after it is destroyed.
        activityRef = new WeakReference<Activity>(activity);
        activity.startActivity(new Intent(activity, EmailCallbackActivity.class));
    }
}
