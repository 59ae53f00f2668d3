package com.didi.sdk.foundation.tools;

/** Brings the app to the front under the name some callers use: the same as {@link AppFrontHelper}. */
public final class AppForegroundManager {

    private AppForegroundManager() {
    }

    public static void bringAppToFront() {
        AppFrontHelper.bringAppToFront();
    }
}
