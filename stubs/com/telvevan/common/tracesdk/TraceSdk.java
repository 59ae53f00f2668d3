package com.telvevan.common.tracesdk;

import android.content.Context;

/*
 * Stand-in for the trace SDK's set-up (the SDK is not here): it keeps the app version it is told.
 */
public final class TraceSdk {
    private static volatile String appVersion = "";

    private TraceSdk() {
    }

    public static void setAppVersion(Context context, String version) {
        appVersion = version;
    }

    public static String getAppVersion() {
        return appVersion;
    }
}
