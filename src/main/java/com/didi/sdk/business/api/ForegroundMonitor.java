package com.didi.sdk.business.api;

/**
 * Tells its listeners when the app comes to the foreground (state 1) or goes to the background
 * (state 2), from {@link AppStateManager}.
 */
public final class ForegroundMonitor {

    /** Told the app's new state. */
    public interface Listener extends AppStateManager.ForegroundStateListener {
    }

    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    private ForegroundMonitor() {
    }

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public void register(AppStateManager.ForegroundStateListener listener) {
        AppStateManager.getInstance().addForegroundStateListener(listener);
    }

    public void unregister(AppStateManager.ForegroundStateListener listener) {
        AppStateManager.getInstance().removeForegroundStateListener(listener);
    }
}
