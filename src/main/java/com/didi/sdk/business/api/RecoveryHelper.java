package com.didi.sdk.business.api;

/**
 * Recoveries to run when the app comes back to the foreground (a module re-shows what it was doing):
 * each registered one hears the app's state changes from {@link AppStateManager}.
 */
public class RecoveryHelper {

    private static final RecoveryHelper INSTANCE = new RecoveryHelper();

    public static RecoveryHelper getInstance() {
        return INSTANCE;
    }

    public void register(AppStateManager.AppStateListener recovery) {
        AppStateManager.getInstance().addAppStateListener(recovery);
    }

    public void unregister(AppStateManager.AppStateListener recovery) {
        AppStateManager.getInstance().removeAppStateListener(recovery);
    }
}
