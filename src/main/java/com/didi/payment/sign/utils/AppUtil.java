/*
 * Tells whether a package is installed by asking PackageManager for its info, where a
 * NameNotFoundException means it is not.
 */
package com.didi.payment.sign.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Which outside apps the device has. */
public final class AppUtil {

    private AppUtil() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
