/*
 * Counts the app's started activities through the activity lifecycle callbacks and treats a count
 * above zero as foreground. Nothing is tracked until init registers the monitor, so the state
 * stays BACKGROUND until then. Listeners are told only when the state actually flips, on the
 * thread that delivers the lifecycle callbacks.
 */
package com.didi.mapbizinterface.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Whether the app is in the foreground (an activity of it is started) or in the background, from
 * the activities' lifecycle; its listeners are told of each change.
 */
public final class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    public enum AppState {
        FOREGROUND,
        BACKGROUND
    }

    public interface AppStateListener {
        void onAppStateChanged(AppState newState);
    }

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    /**
     * A copy-on-write set lets listeners be added or removed while change is iterating, and adding
     * the same listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<AppStateListener> listeners = new CopyOnWriteArraySet<>();
    private Application application;
    /**
     * Changed only by the lifecycle callbacks, which Android delivers on the main thread; only
     * appState is volatile, so other threads read that instead.
     */
    private int startedActivities;
    private volatile AppState appState = AppState.BACKGROUND;

    private AppStateMonitor() {
    }

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    /** Follows the app's activities from now on (once per application). */
    public synchronized void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        // A repeat call with the same application does nothing, so init can be called more than
        // once.
        if (app == application) {
            return;
        }
        // Switching to another application drops the old registration and restarts the count from
        // zero.
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        startedActivities = 0;
        app.registerActivityLifecycleCallbacks(this);
    }

    public AppState getAppState() {
        return appState;
    }

    public boolean isForeground() {
        return appState == AppState.FOREGROUND;
    }

    public void addListener(AppStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // When one activity opens another, the new one is started before the old one stops, so the
        // count goes 1, 2, 1 and the app does not flip to background.
        if (++startedActivities == 1) {
            change(AppState.FOREGROUND);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives for an activity
        // started before init registered this monitor; for example, a stop at count 0 leaves it at
        // 0 with no event.
        if (startedActivities > 0 && --startedActivities == 0) {
            change(AppState.BACKGROUND);
        }
    }

    private void change(AppState state) {
        // Drops repeat states, so listeners never get the same state twice in a row.
        if (appState == state) {
            return;
        }
        appState = state;
        for (AppStateListener listener : listeners) {
            listener.onAppStateChanged(state);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
