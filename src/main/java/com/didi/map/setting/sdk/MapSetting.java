package com.didi.map.setting.sdk;

/**
 * Whether the map settings let the voice assistant run (on unless a run turns it off).
 */
public final class MapSetting {
    public static volatile boolean allowed = true;

    private MapSetting() {
    }

    public static boolean isAllowed() {
        return allowed;
    }
}
