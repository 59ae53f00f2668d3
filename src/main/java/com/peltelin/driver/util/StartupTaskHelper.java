package com.peltelin.driver.util;

import com.didi.sdk.business.api.AppLogger;

/**
 * The start work that waits until the home screen is up (home/MainActivity runs it after its
 * start delay); it runs once per process.
 */
public final class StartupTaskHelper {

    private static boolean done;

    private StartupTaskHelper() {
    }

    public static synchronized void runDeferredTasks() {
        if (done) {
            return;
        }
        done = true;
        AppLogger.getInstance().i("StartupTaskHelper", "deferred start tasks ran");
    }
}
