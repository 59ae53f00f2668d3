/*
 * Stand-in for the Omega analytics SDK's activity watcher (outside code): counts the app's started
 * activities (Omega.init registers it on the Application) and tells the AppStateListeners when the
 * app goes to the background and back.
 */
package com.didichuxing.omega.sdk.analysis;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalysisActivityListener implements Application.ActivityLifecycleCallbacks {

    private static final List<AppStateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private int started;

    public static void addAppStateListener(AppStateListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void removeAppStateListener(AppStateListener listener) {
        LISTENERS.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (AppStateListener l : LISTENERS) {
                l.applicationForegrounded();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (AppStateListener l : LISTENERS) {
                l.applicationBackgrounded();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
