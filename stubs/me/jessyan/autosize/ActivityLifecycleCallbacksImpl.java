// Stand-in for AndroidAutoSize (me.jessyan.autosize): adapts each activity as it is created or started.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
    /** Read and replaced by reflection (YoudaoAutoSizeConfig): keep the name. */
    private AutoAdaptStrategy mAutoAdaptStrategy;

    public ActivityLifecycleCallbacksImpl(AutoAdaptStrategy autoAdaptStrategy) {
        mAutoAdaptStrategy = autoAdaptStrategy;
    }

    public void setAutoAdaptStrategy(AutoAdaptStrategy autoAdaptStrategy) {
        mAutoAdaptStrategy = autoAdaptStrategy;
    }

    private void adapt(Activity activity) {
        if (mAutoAdaptStrategy != null) {
            mAutoAdaptStrategy.applyAdapt(activity, activity);
        }
    }

    /**
     * Unlike the library, onActivityCreated registers no fragment lifecycle callbacks, so
     * fragments are never adapted even when custom fragment adaptation is on.
     */
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { adapt(activity); }
    @Override public void onActivityStarted(Activity activity) { adapt(activity); }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
