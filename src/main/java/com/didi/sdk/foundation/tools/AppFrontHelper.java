package com.didi.sdk.foundation.tools;

/**
 * Brings the app's task to the front (a new order came while the driver was in another app),
 * unless it is there already: {@link AppUtil#bringAppToFront()} under the name some callers use.
 */
public final class AppFrontHelper {

    private AppFrontHelper() {
    }

    public static void bringAppToFront() {
        AppUtil.bringAppToFront();
    }
}
