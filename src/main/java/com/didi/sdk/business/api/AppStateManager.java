package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the app is in the foreground (one of its pages started) or in the background, and who
 * wants to hear when that changes: {@link #STATE_FOREGROUND} when the first page starts,
 * {@link #STATE_BACKGROUND} when the last one stops, other than to be recreated for a configuration
 * change such as a rotation.
 */
public class AppStateManager {

    public static final int STATE_FOREGROUND = 1;
    public static final int STATE_BACKGROUND = 2;

    /** Told when the app comes to the foreground or goes to the background. */
    public interface ForegroundStateListener {
        void onForegroundStateChanged(int state);
    }

    /** Told when the app comes to the foreground or goes to the background. */
    public interface AppStateListener {
        void onAppStateChanged(int state);
    }

    private static final AppStateManager INSTANCE = new AppStateManager();

    private final List<ForegroundStateListener> foregroundListeners = new CopyOnWriteArrayList<>();
    private final List<AppStateListener> appStateListeners = new CopyOnWriteArrayList<>();
    private int startedPages;
    private boolean attached;
    private boolean changingConfiguration;

    public static AppStateManager getInstance() {
        INSTANCE.attach();
        return INSTANCE;
    }

    private synchronized void attach() {
        Application app = AppContextProvider.getInstance().getApp();
        if (attached || app == null) {
            return;
        }
        attached = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (++startedPages == 1 && !changingConfiguration) {
                    notifyState(STATE_FOREGROUND);
                }
                changingConfiguration = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                changingConfiguration = activity.isChangingConfigurations();
                if (startedPages > 0 && --startedPages == 0 && !changingConfiguration) {
                    notifyState(STATE_BACKGROUND);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void notifyState(int state) {
        for (ForegroundStateListener listener : foregroundListeners) {
            listener.onForegroundStateChanged(state);
        }
        for (AppStateListener listener : appStateListeners) {
            listener.onAppStateChanged(state);
        }
    }

    public boolean isInBackground() {
        return startedPages == 0;
    }

    public Activity getCurrentActivity() {
        return AppContextProvider.getInstance().getCurrentActivity();
    }

    public void addForegroundStateListener(ForegroundStateListener listener) {
        if (listener != null && !foregroundListeners.contains(listener)) {
            foregroundListeners.add(listener);
        }
    }

    public void removeForegroundStateListener(ForegroundStateListener listener) {
        foregroundListeners.remove(listener);
    }

    public void addAppStateListener(AppStateListener listener) {
        if (listener != null && !appStateListeners.contains(listener)) {
            appStateListeners.add(listener);
        }
    }

    public void addListener(AppStateListener listener) {
        addAppStateListener(listener);
    }

    public void removeAppStateListener(AppStateListener listener) {
        appStateListeners.remove(listener);
    }
}
