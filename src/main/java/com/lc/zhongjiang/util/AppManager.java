package com.lc.zhongjiang.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, oldest first. BaseActivity adds each one in onCreate and removes it in
 * onDestroy.
 */
public class AppManager {
    private static AppManager instance;
    private List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The newest live activity, or null when there is none.
     */
    public Activity currentActivity() {
        // Finishing activities stay listed until their onDestroy removes them, so they are skipped
        // from the newest end.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (!activityStack.get(i).isFinishing()) {
                return activityStack.get(i);
            }
        }
        return null;
    }

    /**
     * Drops the activity from the stack and finishes it unless it is already finishing.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed before finish, so the removal in its onDestroy finds nothing and does
            // nothing.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every live instance of the class. The matches are collected first, since
     * finishing one may remove it from the stack.
     */
    public void finishActivity(Class<?> cls) {
        List<Activity> matches = new ArrayList<>();
        for (Activity activity : activityStack) {
            // Exact class match: instances of subclasses are left alone.
            if (activity.getClass().equals(cls)) {
                matches.add(activity);
            }
        }
        for (Activity activity : matches) {
            finishActivity(activity);
        }
    }
}
