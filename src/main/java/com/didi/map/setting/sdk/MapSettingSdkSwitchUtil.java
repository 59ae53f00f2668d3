package com.didi.map.setting.sdk;

/**
 * Switches of the map settings SDK; its log goes to the SDK's log.
 */
public final class MapSettingSdkSwitchUtil {

    private MapSettingSdkSwitchUtil() {
    }

    public static void log(String tag, String message) {
        MapSettingLogger.log(tag, message);
    }
}
