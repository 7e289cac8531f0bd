/*
 * Keeps a process-wide static list of live screens so that finishAll can close them together.
 */
package com.calderio.lty.control;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The screens that must close together, on log-out or account changes.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Screens that are already finishing or destroyed are pruned on each add, so the list does
        // not keep ended activities.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity existing = iterator.next();
            if (existing.isFinishing() || existing.isDestroyed()) {
                iterator.remove();
            }
        }
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared after finishing, so a later add starts from an empty list.
        activities.clear();
    }
}
