package n8;

import android.content.Context;

import s40.DeviceInfo;

/**
 * Thin pass-through: each getter returns the matching DeviceInfo value for the given context
 * unchanged.
 */
public class NavAppInfo {
    public static String getPrimaryInfo(Context appContext) {
        return DeviceInfo.getPrimaryInfo(appContext);
    }

    public static String getSecondaryInfo(Context appContext) {
        return DeviceInfo.getSecondaryInfo(appContext);
    }

    public static String getTertiaryInfo(Context appContext) {
        return DeviceInfo.getTertiaryInfo(appContext);
    }
}
