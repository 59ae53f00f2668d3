/*
 * Stand-in for the map suggestion SDK's app version helper (outside code): the host app's
 * version name from its package info.
 */
package com.didi.map.sug.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersionUtil {
    private AppVersionUtil() {
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
