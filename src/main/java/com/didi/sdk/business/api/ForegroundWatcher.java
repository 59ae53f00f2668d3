package com.didi.sdk.business.api;

import registry.ComponentRegistry;

/**
 * Lets a page hear when the app comes to the foreground or goes to the background
 * ({@link AppStateManager}), and leaves the app on request.
 */
public class ForegroundWatcher {

    private static final ForegroundWatcher INSTANCE = new ForegroundWatcher();

    public static ForegroundWatcher getInstance() {
        return INSTANCE;
    }

    public void register(AppStateManager.ForegroundStateListener listener) {
        AppStateManager.getInstance().addForegroundStateListener(listener);
    }

    public void unregister(AppStateManager.ForegroundStateListener listener) {
        AppStateManager.getInstance().removeForegroundStateListener(listener);
    }

    /**
     * Leaves the app through the registry's process controls (z80.AppProcessController): they close
     * every page, release the app's services and end the process.
     */
    public void exitApp() {
        ComponentRegistry.of(ProcessController.class).build().exitApp();
    }
}
