package com.didi.dr.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The driving recorder's app info, as z0.SignedRequest reads it for its version headers: the
 * app's version name at index 0 and its version code at index 1.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String[] getVersionInfo(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return new String[]{info.versionName, String.valueOf(info.versionCode)};
    }
}
