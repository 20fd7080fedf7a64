/*
 * Starts Facebook login by launching FacebookCallbackActivity from the given activity, where the
 * sign-in flow continues.
 */
package com.youdao.ydaccount.login;

import android.app.Activity;
import android.content.Intent;

import com.youdao.ydaccount.activity.FacebookCallbackActivity;

import java.lang.ref.WeakReference;

public class FacebookLogin extends BaseLogin {
    private WeakReference<Activity> activityRef;
    private static final String TAG = "FacebookLogin";
    @Override
    public void login(Activity activity) {
        // Held weakly so this object does not keep a finished activity in memory.
        activityRef = new WeakReference<Activity>(activity);
        activity.startActivity(new Intent(activity, FacebookCallbackActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void logout() {
    }
}
