package com.didi.sdk.foundation.tools;

/** Brings the app to the front under the name some callers use: {@link AppUtil#bringAppToFront()}. */
public final class AppForegroundHelper {

    private AppForegroundHelper() {
    }

    public static void bringAppToFront() {
        AppUtil.bringAppToFront();
    }
}
