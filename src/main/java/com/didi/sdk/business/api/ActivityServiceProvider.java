/*
 * Keeps a list of host pages under the instance lock. register adds a page once and attaches a
 * lifecycle callback to its Application. That callback drops the page when it is destroyed and
 * then removes itself. Readers get a copy of the list, so they can iterate without holding the
 * lock.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that SDK modules registered as their hosts; a page leaves the list when it is destroyed.
 */
public final class ActivityServiceProvider {

    private static final ActivityServiceProvider INSTANCE = new ActivityServiceProvider();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityServiceProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void register(final Activity activity) {
        // Null and repeat registrations return early, so each page has one entry and one callback.
        if (activity == null || activities.contains(activity)) {
            return;
        }
        activities.add(activity);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // The callback hears every activity of the app, so it acts only on the page it was
                // made for.
                if (destroyed == activity) {
                    unregister(activity);
                    // Removing itself keeps callbacks from piling up, one for every page ever
                    // registered.
                    destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    /**
     * Removing a page here leaves its callback attached until the page is destroyed; the second
     * removal then finds nothing.
     */
    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /** The registered pages that are still alive, oldest first. */
    public synchronized List<Activity> getActivities() {
        // A copy, so later changes to the list don't reach the caller.
        return new ArrayList<>(activities);
    }
}
