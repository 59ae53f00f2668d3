package com.didi.sdk.business.core.modesettings;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Keeps the last listen mode the app sent, and when, so the logs can tell what was asked. */
public final class ListenModeRecorder {

    private static volatile Map<String, Object> lastParams = Collections.emptyMap();
    private static volatile long lastTime;

    private ListenModeRecorder() {
    }

    public static void record(@Nullable Map<String, Object> params) {
        lastParams = params == null ? Collections.<String, Object>emptyMap() : new HashMap<>(params);
        lastTime = System.currentTimeMillis();
        SpiDepsApi.logDebug("ListenModeRecorder -> " + lastParams);
    }

    public static Map<String, Object> getLastParams() {
        return Collections.unmodifiableMap(lastParams);
    }

    public static long getLastTime() {
        return lastTime;
    }
}
