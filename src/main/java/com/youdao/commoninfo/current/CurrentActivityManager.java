/*
 * Keeps a weak reference to the activity that most recently reached created, started or resumed,
 * for code that needs a foreground activity without holding it alive. The callback only runs once
 * it is registered as the application's activity lifecycle callbacks. Pause, stop and destroy
 * clear the reference, but only for the activity it currently holds.
 */
package com.youdao.commoninfo.current;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class CurrentActivityManager {
    /**
     * Readers must check both this field and get() for null: it is null after the tracked activity
     * pauses, and get() is null once the activity is collected.
     */
    public static WeakReference<Activity> currentActivity;

    public static Application.ActivityLifecycleCallbacks lifeCycleCallback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The identity check keeps a newer activity in place during a switch. For example, A
            // pauses, then B is created, started and resumed, then A stops: A's stop must not wipe
            // out B.
            if (currentActivity != null && currentActivity.get() != null && currentActivity.get() == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (currentActivity != null && currentActivity.get() != null && currentActivity.get() == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity != null && currentActivity.get() != null && currentActivity.get() == activity) {
                currentActivity = null;
            }
        }
    };

}
