/*
 * Carries out permission work for the permission service: requesting, checking and opening
 * settings, all through Android APIs, with no state of its own. A request needs a live
 * FragmentActivity on top. It then goes either to the requester chosen by requesterOf, which
 * explains while asking, or straight to SystemPermissionChecker, and each outcome reaches the
 * caller only through its callback. Checks come in two strengths: checkPermission uses the runtime
 * grant alone, while hasPermission can also require the app-ops and, for notifications, the
 * notification switch to allow it.
 */
package com.didi.sdk.foundation.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.PermissionApi;
import com.didi.sdk.foundation.permission.model.AbsPermission;
import com.didi.sdk.foundation.permission.model.BluetoothPermissions;
import com.didi.sdk.foundation.permission.model.CalendarPermission;
import com.didi.sdk.foundation.permission.model.CameraPermission;
import com.didi.sdk.foundation.permission.model.LocationPermission;
import com.didi.sdk.foundation.permission.model.NotificationPermissions;
import com.didi.sdk.foundation.permission.model.PhoneInfoPermission;
import com.didi.sdk.foundation.permission.model.SdCardPermission;

/**
 * The permission service's work (PermissionManagerImpl): a permission is asked for on the top page
 * by the requester of its kind (chosen by its first Android permission), which explains on the page
 * why it is needed while the system asks; without a page the request is refused at once.
 */
final class PermissionHelper {

    private static final String TAG = "PermissionHelper";

    private PermissionHelper() {
    }

    /** The requester for the kind of permission, or null for one the app has none for. */
    static AbsPermission requesterOf(PermissionApi.Permission permission) {
        String[] strings = permission.getPermissions();
        // A permission with no Android permissions falls through every check below and gets null
        // instead of failing on the array.
        String first = strings == null || strings.length == 0 ? "" : strings[0];
        // Only the first Android permission decides, and the checks run in this order; contains
        // catches families, e.g. ACCESS_BACKGROUND_LOCATION goes to location, READ_MEDIA_IMAGES to
        // storage and BLUETOOTH_CONNECT to Bluetooth.
        if (first.equals("android.permission.POST_NOTIFICATIONS")) {
            return NotificationPermissions.getInstance();
        }
        if (first.contains("LOCATION")) {
            return LocationPermission.getInstance();
        }
        if (first.contains("CALENDAR")) {
            return CalendarPermission.getInstance();
        }
        if (first.equals(Manifest.permission.CAMERA)) {
            return CameraPermission.getInstance();
        }
        if (first.equals(Manifest.permission.READ_PHONE_STATE)) {
            return PhoneInfoPermission.getInstance();
        }
        if (first.contains("EXTERNAL_STORAGE") || first.contains("READ_MEDIA")) {
            return SdCardPermission.getInstance();
        }
        if (first.contains("BLUETOOTH")) {
            return BluetoothPermissions.getInstance();
        }
        return null;
    }

    static void requestPermission(PermissionApi.PermissionType type, boolean shouldExplain,
                                  PermissionApi.RequestCallback callback) {
        Activity top = AppContextProvider.getInstance().getTopActivity();
        // With no top page, a page that is not a FragmentActivity, or one that is finishing, no
        // dialog can be shown, so the callback hears a denial at once.
        if (!(top instanceof FragmentActivity) || top.isFinishing()) {
            if (callback != null) {
                callback.onDenied(type);
            }
            return;
        }
        FragmentActivity activity = (FragmentActivity) top;
        AbsPermission requester = requesterOf(type);
        // The explaining path needs both the caller's wish and a requester for the kind; otherwise
        // the plain system request below is used.
        if (shouldExplain && requester != null) {
            requester.request(activity, type, callback);
            return;
        }
        // When everything is already granted, the callback hears so at once and nothing is shown.
        if (SystemPermissionChecker.hasPermissions(activity, type.getPermissions())) {
            if (callback != null) {
                callback.onGranted(type);
            }
            return;
        }
        try {
            // An exception from the system request is logged and reported to the callback as a
            // denial instead of reaching the caller.
            SystemPermissionChecker.Companion.requestPermissionWith(activity, type, callback);
        } catch (Exception e) {
            AppLogger.getInstance().error(TAG, "request " + type + ": " + e);
            if (callback != null) {
                callback.onDenied(type);
            }
        }
    }

    /**
     * Whether every Android permission of the type is held; with useAppOps the app-op behind each
     * (and, for notifications, the app's notification switch) must allow it too.
     */
    static boolean hasPermission(PermissionApi.PermissionType type, boolean useAppOps) {
        Context context = AppContextProvider.getInstance().getAppContext();
        String[] strings = type.getPermissions();
        // A lone notification permission is answered only by the app's notification switch; the
        // runtime grant is not checked in this case.
        if (useAppOps && strings.length == 1 && strings[0].equals("android.permission.POST_NOTIFICATIONS")) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        // The runtime grant comes first, and without useAppOps it is the whole answer.
        if (!SystemPermissionChecker.hasPermissions(context, strings)) {
            return false;
        }
        if (!useAppOps) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        for (String permission : strings) {
            // Permissions that have no app-op (null) are skipped. Any mode other than
            // MODE_ALLOWED, MODE_FOREGROUND included, counts as not held.
            String op = AppOpsManager.permissionToOp(permission);
            if (op != null && appOps != null && appOps.unsafeCheckOpNoThrow(op, Process.myUid(),
                    context.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                return false;
            }
        }
        return true;
    }

    /** Tells the listener whether the permission is held: 0 when it is, -1 when not. */
    static int checkPermission(PermissionApi.PermissionType type, PermissionApi.PermissionListener listener) {
        // Uses the runtime grant only, without the app-op checks.
        boolean granted = hasPermission(type, false);
        if (listener != null) {
            if (granted) {
                listener.onGranted(type);
            } else {
                listener.onDenied(type);
            }
        }
        return granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }

    /** Opens a settings page (the app's details page for ACTION_APPLICATION_DETAILS_SETTINGS). */
    static void openSettings(Context context, String settingsAction) {
        Intent intent = new Intent(settingsAction);
        if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settingsAction)) {
            // The package URI points the details page at this app.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task;
            // without this flag Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AppLogger.getInstance().error(TAG, "openSettings " + settingsAction + ": " + e);
        }
    }
}
