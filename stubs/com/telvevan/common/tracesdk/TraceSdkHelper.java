package com.telvevan.common.tracesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the trace SDK's configuration helper (the SDK is not here): the settings it hands the
 * fused-location provider, the app's package and version.
 */
public final class TraceSdkHelper {

    private TraceSdkHelper() {
    }

    public static Map<String, Object> createConfig(Context context) {
        Map<String, Object> config = new HashMap<>();
        config.put("package", context.getPackageName());
        config.put("app_version", TraceSdk.getAppVersion());
        return config;
    }
}
