package com.didi.nav.sdk.driver.utils;

import android.content.Context;

/**
 * The device facts the order navigation reports: its screen size.
 */
public class DeviceWrapper {
    public final int screenWidth;
    public final int screenHeight;

    public DeviceWrapper(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }
}
