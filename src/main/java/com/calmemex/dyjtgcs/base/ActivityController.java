package com.calmemex.dyjtgcs.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the activities in the foreground and the current one. */
public class ActivityController {
    /**
     * Strong references stay here until removeActivity. Every add needs a matching remove, or the
     * activity stays reachable.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static Activity currentActivity;

    public static void addActivity(Activity activity) {
        // Adding twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        // Cleared only when the removed one is current, so another current activity is left alone.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
