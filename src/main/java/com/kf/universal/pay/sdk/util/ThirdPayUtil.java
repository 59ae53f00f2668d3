package com.kf.universal.pay.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Helpers for the outside pay apps. */
public class ThirdPayUtil {

    private ThirdPayUtil() {
    }

    /** Whether the app with this package name is installed on the device. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
