package com.meltenex.yljy.base.common;

import android.app.Activity;

import java.util.List;
import java.util.Stack;

/**
 * The stack of the app's open activities (MyActivity adds each one as it is created).
 */
public class MyActivityManager {

    private static final Stack<Activity> activityStack = new Stack<Activity>();
    private static MyActivityManager instance;

    private MyActivityManager() {
    }

    public static synchronized MyActivityManager getAppManager() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        purge();
        activityStack.add(activity);
    }

    public Activity currentActivity() {
        purge();
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity of this class. */
    public void finishActivity(Class<?> cls) {
        for (Activity a : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (a.getClass().equals(cls)) {
                finishActivity(a);
            }
        }
    }

    /** Finishes every open activity of any of these classes. */
    public void finishAllActClass(List<Class<?>> classes) {
        for (Class<?> cls : classes) {
            finishActivity(cls);
        }
    }

    /** Finishes the activities above the newest one of this class, which stays open. */
    public void finishToUpActivity(Class<?> cls) {
        purge();
        int index = -1;
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        while (activityStack.size() > index + 1) {
            finishActivity(activityStack.lastElement());
        }
    }

    /** Finishes the newest activity when it is of this class. */
    public void finishTopSameActivity(Class<?> cls) {
        Activity top = currentActivity();
        if (top != null && top.getClass().equals(cls)) {
            finishActivity(top);
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /** Drops activities that have finished. */
    private void purge() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity a = activityStack.get(i);
            if (a.isFinishing() || a.isDestroyed()) {
                activityStack.remove(i);
            }
        }
    }

    /** Finishes the activities below the newest one of this class, which stays open. */
    public void finishToDownActivity(Class<?> cls) {
        purge();
        Activity keep = null;
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) {
                keep = activityStack.get(i);
                break;
            }
        }
        if (keep == null) {
            return;
        }
        for (Activity a : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (a == keep) {
                break;
            }
            finishActivity(a);
        }
    }
}
