package com.didi.sdk.foundation.permission;

import com.didi.sdk.business.api.PermissionApi;

/** Whether the system granted every Android permission that one of the app's permissions stands for. */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean isGranted(PermissionApi.Permission permission) {
        return permission != null && SystemPermissionChecker.hasPermissions(null, permission.getPermissions());
    }
}
