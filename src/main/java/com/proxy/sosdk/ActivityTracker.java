package com.proxy.sosdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities (created and not yet destroyed) in creation order, and the one
 * created or resumed last.
 */
public class ActivityTracker {

    /**
     * Static, so tracking lasts as long as the class. An activity is held only until
     * onActivityDestroyed removes it.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static Activity currentActivity;
    static Application application;

    /**
     * Starts tracking the activities of the context's application; a second call for the same
     * application does nothing.
     */
    public static synchronized void register(Context context) {
        Application app = (Application) context.getApplicationContext();
        // Compared by identity. A different Application object starts tracking again with empty
        // state.
        if (app == application) {
            return;
        }
        application = app;
        // Activities of an earlier application must not be returned as root or current.
        activities.clear();
        currentActivity = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
                // A new activity counts as current before it is resumed.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (currentActivity == activity) {
                    // When the current activity goes, the newest remaining one by creation order
                    // takes its place, not the one resumed before it.
                    currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                }
            }
        });
    }

    /** The oldest live activity, or null. */
    public static Activity getRootActivity() {
        // The list keeps creation order, so index 0 is the oldest activity still alive.
        return activities.isEmpty() ? null : activities.get(0);
    }

    /** The live activity created or resumed last, or null. */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
