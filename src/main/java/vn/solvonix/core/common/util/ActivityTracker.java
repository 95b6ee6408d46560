/*
 * Registered once on the Application, it forwards only resume and pause callbacks to the
 * AppLifecycleTracker singleton, which counts resumed activities and keeps the name of the last
 * one resumed; the other callbacks do nothing.
 */
package vn.solvonix.core.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the activities of the application and tells {@link AppLifecycleTracker} which one is in
 * front.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private ActivityTracker() {
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the simple class name is passed, so two activities with the same simple name in
        // different packages look alike.
        AppLifecycleTracker.getInstance().onActivityResumed(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppLifecycleTracker.getInstance().onActivityPaused();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
