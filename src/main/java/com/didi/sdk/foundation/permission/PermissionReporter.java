/*
 * Turns one refused permission into one tracking event that carries the permission's key and
 * request code.
 */
package com.didi.sdk.foundation.permission;

import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.PermissionApi;

import java.util.HashMap;
import java.util.Map;

/** Reports a refused permission request to the app's event tracking. */
public final class PermissionReporter {

    public static final String EVENT_PERMISSION_DENIED = "kf_permission_denied";

    private PermissionReporter() {
    }

    public static void report(PermissionApi.Permission permission) {
        // A null permission sends nothing.
        if (permission == null) {
            return;
        }
        // The event's parameters are keyed by name in a HashMap, so they carry no order.
        Map<String, Object> params = new HashMap<>();
        params.put("permission", permission.getKey());
        params.put("request_code", permission.getRequestCode());
        EventTracker.getInstance().track(EVENT_PERMISSION_DENIED, params);
    }
}
