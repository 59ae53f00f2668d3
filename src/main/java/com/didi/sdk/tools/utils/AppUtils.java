package com.didi.sdk.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.didi.sdk.business.api.AppLogger;

/** App-level helpers of the tools module. */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Opens a system settings page: the one of the given action, or, with none, this app's details
     * page, where the driver turns its permissions on.
     */
    public static void openSettings(Context context, String action) {
        Intent intent = action == null
                ? new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null))
                : new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AppLogger.getLogger().warn("AppUtils", "openSettings " + action + ": " + e);
        }
    }
}
