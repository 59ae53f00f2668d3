package com.didi.sdk.business.api;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Resets the modules that asked for it (AppReset.Listener) when the driver signs out, so that the
 * next driver does not see the last one's saved data.
 */
public class AppResetManager {

    private static final AppResetManager INSTANCE = new AppResetManager();

    private final CopyOnWriteArraySet<AppReset.Listener> listeners = new CopyOnWriteArraySet<>();

    private AppResetManager() {
        DriverInfoProvider.getInstance().addLoginStateListener(isLogin -> {
            if (!isLogin) {
                reset();
            }
        });
    }

    public static AppResetManager getInstance() {
        return INSTANCE;
    }

    public void addListener(AppReset.Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Tells every listener to drop its data. */
    public void reset() {
        for (AppReset.Listener listener : listeners) {
            listener.reset();
        }
    }
}
