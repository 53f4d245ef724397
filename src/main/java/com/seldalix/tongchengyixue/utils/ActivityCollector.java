package com.seldalix.tongchengyixue.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so they can be closed together: all of them, or the group of one
 * exercise run (addSomeActivity / finishSomeAll).
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();
    private static final List<Activity> someActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void addSomeActivity(Activity activity) {
        someActivities.add(activity);
    }

    public static void finishAll() {
        finish(activities);
    }

    public static void finishSomeAll() {
        finish(someActivities);
    }

    private static void finish(List<Activity> list) {
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        list.clear();
    }
}
