/*
 * Keeps the app's open activities in one shared list, in push order, so code outside an activity
 * can reach the topmost one or close some or all of them. Only getInstance is synchronized; the
 * list itself is not.
 */
package com.jalrelor.proxy;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open activities, pushed and removed by BaseActivity; the last one is on top.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAllActivities() {
        // The copy is taken and the list cleared before finishing, so a removeActivity call made
        // during the loop cannot change the list being iterated.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            activity.finish();
        }
    }

    public void finishActivityOfClass(Class<?> cls) {
        // Matches are removed through the iterator and finished only after the scan. The class
        // must match exactly, so subclasses of cls stay open.
        Iterator<Activity> iterator = activities.iterator();
        List<Activity> found = new ArrayList<>();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            activity.finish();
        }
    }
}
