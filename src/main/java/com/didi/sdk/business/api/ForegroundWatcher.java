package com.didi.sdk.business.api;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * Lets a page hear when the app comes to the foreground or goes to the background
 * ({@link AppStateManager}), and closes the app's pages on request.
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

    /** Closes every page of the app. */
    public void exitApp() {
        BaseRawActivity.finishAllActivities();
    }
}
