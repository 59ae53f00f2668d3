/*
 * Stands in for the map SDK's system helper (com.didi.hawaii.utils.HWSystem): the wall clock in
 * milliseconds, and the device facts the navigation reports.
 */
package com.didi.hawaii.utils;

import android.os.Build;

public final class HWSystem {
    private static String packageName = "";
    private static String omegaId = "";

    private HWSystem() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String getOSVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getNetworkType() {
        return "WIFI";
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getOmegaId() {
        return omegaId;
    }
}
