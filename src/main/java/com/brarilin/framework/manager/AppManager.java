package com.brarilin.framework.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open screens: each BaseActivity adds itself in onCreate and removes itself in
 * onDestroy; the top is the one added last.
 */
public class AppManager {
    private static AppManager sInstance;
    /**
     * Weak references keep a screen that missed removal from being held in memory. Cleared entries
     * stay on the stack until removed, and every read skips them.
     */
    private final Stack<WeakReference<Activity>> mActivityStack = new Stack<WeakReference<Activity>>();

    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    /**
     * Returns the stack itself, not a copy, so changes made through it change this manager.
     */
    public Stack<WeakReference<Activity>> getStack() {
        return mActivityStack;
    }

    public synchronized void addActivity(WeakReference<Activity> activity) {
        mActivityStack.add(activity);
    }

    public synchronized void removeActivity(WeakReference<Activity> activity) {
        // Stack.remove compares with equals, which WeakReference does not override. Only the very
        // reference object that was added is removed.
        mActivityStack.remove(activity);
    }

    /**
     * The screen added last that is still alive; null when there is none.
     */
    public synchronized Activity getTopActivity() {
        // Walks from the top down, passing over references whose screen is gone.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    /**
     * True when a screen of the class with this canonical name is on the stack.
     */
    public synchronized boolean isActivityRunning(String className) {
        for (WeakReference<Activity> reference : mActivityStack) {
            Activity activity = reference.get();
            // Compares canonical names, so nested classes are written Outer.Inner, not with '$'.
            if (activity != null && activity.getClass().getCanonicalName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A copy is taken under the lock. Callers finish screens while looping over this list, and
     * those screens may remove themselves from the stack, so the stack itself is never iterated.
     */
    private synchronized List<Activity> aliveActivities() {
        List<Activity> list = new ArrayList<Activity>();
        for (WeakReference<Activity> reference : mActivityStack) {
            Activity activity = reference.get();
            if (activity != null) {
                list.add(activity);
            }
        }
        return list;
    }

    /**
     * Finishes every open screen of the class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : aliveActivities()) {
            // The class must match exactly; subclasses are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every screen except those of the class.
     */
    public void finishAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : aliveActivities()) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every screen except those of the class and the top one (the caller).
     */
    public void finishAllActivityExceptOneAndTop(Class<?> cls) {
        // The top is taken before anything is finished, so the screen on top at the time of the
        // call stays open.
        Activity top = getTopActivity();
        for (Activity activity : aliveActivities()) {
            if (activity != top && !activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : aliveActivities()) {
            activity.finish();
        }
    }

    /**
     * Closes every screen and starts the app again from its launcher screen.
     */
    public void restartAPP(Context context) {
        // The launch intent is fetched before the screens close. When the package has none, the
        // screens are still closed and nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        finishAllActivity();
        if (intent != null) {
            // NEW_TASK lets a non-activity context start the screen; CLEAR_TASK removes whatever
            // is left of the old task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Closes every screen and ends the process.
     */
    public void AppExit(Context context) {
        finishAllActivity();
        // The process is killed right after finish(), so the screens' onDestroy may never run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
