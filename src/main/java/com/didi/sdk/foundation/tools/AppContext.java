package com.didi.sdk.foundation.tools;

import android.content.Context;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ForegroundMonitor;
import com.didi.sdk.business.api.PreferenceManager;
import com.didi.sdk.business.api.PreferenceStore;

/**
 * The app as foundation tools reach it: its context and package, its log, a named store of
 * remembered values, and the foreground/background listeners.
 */
public final class AppContext {

    private AppContext() {
    }

    public static Context getAppContext() {
        return AppContextProvider.getInstance().getAppContext();
    }

    public static String getOpPackageName() {
        return getAppContext().getOpPackageName();
    }

    /** A store of values remembered under name (e.g. what was last asked of the user). */
    public static PreferenceStore.Preferences createLogger(String name) {
        return PreferenceManager.getInstance().getPreference(name);
    }

    public static void logDebug(String msg) {
        AppLogger.getLogger().debug(msg);
    }

    public static void logDebug(String msg, Throwable e) {
        AppLogger.getLogger().debug(msg, e);
    }

    public static void logInfo(String msg) {
        AppLogger.getLogger().info(msg);
    }

    public static void logError(String msg) {
        AppLogger.getLogger().error(msg);
    }

    public static void logError(String msg, Throwable e) {
        AppLogger.getLogger().error(msg, e);
    }

    public static void registerForegroundListener(ForegroundMonitor.Listener listener) {
        ForegroundMonitor.getInstance().register(listener);
    }

    public static void unregisterForegroundListener(ForegroundMonitor.Listener listener) {
        ForegroundMonitor.getInstance().unregister(listener);
    }
}
