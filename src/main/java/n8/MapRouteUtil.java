/*
 * Static wrappers that forward route-popup and time settings to DeviceInfo; the Context argument
 * is accepted but not used.
 */
package n8;

import android.content.Context;

import s40.DeviceInfo;

public class MapRouteUtil {

    public static String getRoutePopup(Context context) {
        return DeviceInfo.getRoutePopup();
    }

    public static int getTimeConfig(Context context) {
        return  DeviceInfo.getTimeConfig();
    }
}
