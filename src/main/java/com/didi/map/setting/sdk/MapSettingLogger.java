package com.didi.map.setting.sdk;

import android.util.Log;

/**
 * Log of the map settings SDK.
 */
public final class MapSettingLogger {

    private MapSettingLogger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
