/*
 * Constructing one instance is enough: the constructor registers it for the application's activity
 * lifecycle callbacks and as an observer of the process lifecycle. Each activity callback passes
 * that activity to the matching MoPubHelper forward method, and pause and resume also call
 * IronSource. Saving instance state does nothing.
 */
package sweet.snap.art.helper.util;

import ads.MoPubHelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * One instance forwards the lifecycle events of every activity in the process to MoPubHelper, so
 * activities do not forward them themselves.
 */
public class AdmobAppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks{
    public final Application application;

    public AdmobAppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MoPubHelper.forwardCreate(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MoPubHelper.forwardDestroy(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MoPubHelper.forwardPause(activity);
        // Application-level callbacks fire for every activity, so IronSource hears pause and
        // resume without each activity calling it.
        com.ironsource.mediationsdk.IronSource.onPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MoPubHelper.forwardResume(activity);
        com.ironsource.mediationsdk.IronSource.onResume(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    @Override
    public void onActivityStarted(Activity activity) {
        MoPubHelper.forwardStart(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MoPubHelper.forwardStop(activity);
    }
}
