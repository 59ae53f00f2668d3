package com.didi.sdk.foundation.permission;

import android.app.Activity;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.PermissionApi;
import com.didi.sdk.business.api.ToastHelper2;

/**
 * Keeps count of the refusals of each permission (by its key, across runs) and reports each to the
 * event tracking. From the second refusal on, Android no longer shows its request dialog (the user
 * has to turn the permission on in settings): the permission counts as permanently denied.
 */
public final class PermissionTracker {

    private static final String PREFS = "permission_refusals";
    private static final int PERMANENT_AFTER = 2;

    private PermissionTracker() {
    }

    private static SharedPreferences prefs() {
        return AppContextProvider.getInstance().getAppContext().getSharedPreferences(PREFS, 0);
    }

    /** A refusal of the permission: counted and reported. */
    public static void track(PermissionApi.Permission permission) {
        if (permission == null) {
            return;
        }
        SharedPreferences prefs = prefs();
        prefs.edit().putInt(permission.getKey(), prefs.getInt(permission.getKey(), 0) + 1).apply();
        PermissionReporter.report(permission);
    }

    public static boolean isPermanentlyDenied(PermissionApi.Permission permission) {
        return permission != null && prefs().getInt(permission.getKey(), 0) >= PERMANENT_AFTER;
    }

    /** Tells the driver what the refused permission is needed for. */
    public static void showToast(Activity activity, String desc) {
        ToastHelper2.getInstance().showToast(desc);
    }
}
