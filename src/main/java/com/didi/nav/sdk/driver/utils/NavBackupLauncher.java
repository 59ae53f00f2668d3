package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.NavSettings;

/**
 * Hands an order's navigation to the navigation app the driver set, when it is not the app's
 * own: local (the driver's choice) or as the backup when the app's own navigation cannot run.
 */
public final class NavBackupLauncher {
    private NavBackupLauncher() {
    }

    /**
     * The driver chose an outside app: it navigates to the point; true when it took it. On the way
     * to the pick-up a Baidu or Amap app is refused (as the pick-up refuses their paths), so the
     * app's own navigation runs.
     */
    public static boolean tryLocalNav(Context context, LatLng point, String name, boolean isPickup) {
        if (context == null || MapSettingManager.getInstance(context).getNavState() == MapSettingManager.NAV_STATE_LOCAL) {
            return false;
        }
        String path = NavSettings.get(context).getDefaultPackage();
        if (isPickup && (NavPathUtils.isBaiduPath(path) || NavPathUtils.isAmapPath(path))) {
            return false;
        }
        return NavPathUtils.startNavPath(context, path, point, name, false, "");
    }

    /** The app's own navigation stopped: the driver's outside app, if any, takes over; true when it did. */
    public static boolean tryBackupNav(Context context, LatLng point, String name, boolean isPickup) {
        if (context == null) {
            return false;
        }
        return NavPathUtils.startNavPath(context, NavSettings.get(context).getDefaultPackage(), point, name, false, "");
    }
}
