package com.didi.sdk.business.api;

import android.app.Application;
import android.os.Build;

/**
 * Which process this is (the app's main process is named like its package) and whether the app
 * is in the foreground.
 */
public class ProcessHelper {

    private static final ProcessHelper INSTANCE = new ProcessHelper();

    public static ProcessHelper getInstance() {
        return INSTANCE;
    }

    public boolean isMainProcess() {
        Application app = AppContextProvider.getInstance().getApp();
        String process = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return process == null || app == null || process.equals(app.getPackageName());
    }

    public boolean isForeground() {
        return !AppStateManager.getInstance().isInBackground();
    }
}
