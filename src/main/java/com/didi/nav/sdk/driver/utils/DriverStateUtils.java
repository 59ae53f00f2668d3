package com.didi.nav.sdk.driver.utils;

import android.content.Context;

/**
 * The order navigation's state kept between pages (the navigation preferences).
 */
public final class DriverStateUtils {
    public static final String PREFS = "driver_nav_state";

    private DriverStateUtils() {
    }

    /** Forgets the state of the order that left the page. */
    public static void clearState(Context context) {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
