/*
 * Follows the app's activities once the Application hands itself to attach, which registers one
 * lifecycle Tracker. The Tracker appends each created activity to a list of weak references,
 * prunes it on destroy, and keeps the last resumed activity as the foreground one until that same
 * activity pauses. The getters read that shared state under the instance lock, and before attach
 * the Application falls back to HHDriverApplication's instance.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.app.HHDriverApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's context for code that has none at hand: the Application, and the activities that are
 * alive, the top one first (getTopActivity / getCurrentActivity) and the one in the foreground
 * (getForegroundActivity, null while the app is in the background).
 */
public class AppContextProvider {

    private static final AppContextProvider INSTANCE = new AppContextProvider();

    /**
     * Oldest created first, newest last; weak references keep a listed activity from being held in
     * memory after it is gone.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> foreground;
    private Application app;

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public static AppContextProvider instance() {
        return INSTANCE;
    }

    /** Starts following the app's activities; the Application calls it once, when it is created. */
    public synchronized void attach(Application application) {
        // Attaching the same Application again returns here, so a second Tracker is never
        // registered and events are not counted twice.
        if (app == application) {
            return;
        }
        app = application;
        application.registerActivityLifecycleCallbacks(new Tracker());
    }

    public Application getApp() {
        return app != null ? app : HHDriverApplication.getInstance();
    }

    public Application getApplication() {
        return getApp();
    }

    public Context getAppContext() {
        return getApp();
    }

    public Context getContext() {
        return getAppContext();
    }

    /** The activity created last and not yet destroyed. */
    public synchronized Activity getTopActivity() {
        // Walks from the newest entry back, skipping cleared references and finishing activities:
        // with [A, B] and B finishing, A is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public Activity topActivity() {
        return getTopActivity();
    }

    public FragmentActivity getCurrentFragmentActivity() {
        return getFragmentActivity();
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public Activity currentActivity() {
        return getTopActivity();
    }

    /** The top activity when it is a FragmentActivity, else null. */
    public FragmentActivity getFragmentActivity() {
        Activity top = getTopActivity();
        return top instanceof FragmentActivity ? (FragmentActivity) top : null;
    }

    public synchronized Activity getForegroundActivity() {
        return foreground == null ? null : foreground.get();
    }

    /** The activities alive, the first created first. */
    public synchronized List<Activity> getActivityStack() {
        List<Activity> stack = new ArrayList<>();
        // Unlike getTopActivity, this keeps finishing activities and drops only cleared
        // references; the result is a new list, so callers cannot change the tracked one.
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null) {
                stack.add(activity);
            }
        }
        return stack;
    }

    private final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (AppContextProvider.this) {
                activities.add(new WeakReference<>(activity));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (AppContextProvider.this) {
                foreground = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (AppContextProvider.this) {
                // Clears only when the activity that paused is the one held, so a late pause from
                // an older activity does not wipe the one that has just resumed.
                if (foreground != null && foreground.get() == activity) {
                    foreground = null;
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (AppContextProvider.this) {
                // Goes backwards so that removing index i does not shift entries that are not yet
                // checked; it also drops references the collector has already cleared.
                for (int i = activities.size() - 1; i >= 0; i--) {
                    Activity a = activities.get(i).get();
                    if (a == null || a == activity) {
                        activities.remove(i);
                    }
                }
            }
        }
    }
}
