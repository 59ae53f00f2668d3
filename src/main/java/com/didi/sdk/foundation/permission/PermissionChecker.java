package com.didi.sdk.foundation.permission;

import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.PermissionApi;

/** Whether the app holds a permission it asks for (ConfigCenter2's check). */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean isGranted(PermissionApi.Permission permission) {
        return ConfigCenter2.getInstance().hasPermission(permission);
    }
}
