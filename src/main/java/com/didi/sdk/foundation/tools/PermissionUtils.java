package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.didi.sdk.business.api.AppContextProvider;

/** Android permission checks: one permission, and drawing over other apps (the call window). */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** {@link android.content.pm.PackageManager#PERMISSION_GRANTED} (0) or DENIED (-1). */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean hasFloatWindowPermission() {
        return Settings.canDrawOverlays(AppContextProvider.getInstance().getAppContext());
    }
}
