package com.didi.map.setting.sdk;

/** Whether the map settings allow the voice assistant (on unless the driver turned it off). */
public final class MapSetting {
    public static volatile boolean allowed = true;

    public static boolean isAllowed() {
        return allowed;
    }

    public static void setAllowed(boolean value) {
        allowed = value;
    }
}
