package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.map.maprouter.sdk.base.MapRouterNavUtils;

/**
 * The outside navigation apps an order's navigation can be handed to, by their settings path
 * (the app's package name); the hand-off is the map router's (MapRouterNavUtils: the app of the
 * path, when it is installed).
 */
public final class NavPathUtils {
    public static final String BAIDU_NAVI = "com.baidu.navi";
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String AMAP_NAVI = "com.autonavi.xmgd.navigator";
    public static final String AMAP = "com.autonavi.minimap";

    private NavPathUtils() {
    }

    public static boolean isBaiduPath(String path) {
        return BAIDU_NAVI.equals(path) || BAIDU_MAP.equals(path);
    }

    public static boolean isAmapPath(String path) {
        return AMAP_NAVI.equals(path) || AMAP.equals(path);
    }

    /** Hands the navigation to the app of the path, toward the point (its name); false when it is not installed or none took it. */
    public static boolean startNavPath(Context context, String path, LatLng point, String name, boolean isAuto, String orderId) {
        if (context == null || point == null || path == null) {
            return false;
        }
        com.didi.common.map.model.LatLng target = new com.didi.common.map.model.LatLng(point.latitude, point.longitude);
        if (orderId != null && !orderId.isEmpty()) {
            MapRouterNavUtils.orderId = orderId;
        }
        return MapRouterNavUtils.tryLaunchNavApp(context, path, target, name, isAuto);
    }
}
