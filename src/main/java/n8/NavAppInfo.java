/*
 * Static accessors that return DeviceInfo's app version, its version code converted to a string,
 * and the device id for the given context.
 */
package n8;

import android.content.Context;

import s40.DeviceInfo;

public class NavAppInfo {
    public static String getPrimaryInfo(Context appContext) {
        return DeviceInfo.getAppVersion(appContext);
    }

    public static String getSecondaryInfo(Context appContext) {
        return String.valueOf(DeviceInfo.getAppVersionCode(appContext));
    }

    public static String getTertiaryInfo(Context appContext) {
        return DeviceInfo.getDeviceId(appContext);
    }
}
