package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.map.maprouter.sdk.base.MapRouterNavUtils;

/**
 * The outside navigation apps an order's navigation can be handed to, by their settings path
 * (the app's package name).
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

    /** Hands the navigation to the app of the path, toward the point (its name); false when none took it. */
    public static boolean startNavPath(Context context, String path, LatLng point, String name, boolean isAuto, String orderId) {
        if (context == null || point == null || path == null) {
            return false;
        }
        com.didi.common.map.model.LatLng target = new com.didi.common.map.model.LatLng(point.latitude, point.longitude);
        if (AMAP.equals(path) || AMAP_NAVI.equals(path)) {
            return MapRouterNavUtils.launchAmap(context, target);
        } else if (BAIDU_NAVI.equals(path)) {
            return MapRouterNavUtils.launchBaiduNavi(context, target, name);
        } else if (BAIDU_MAP.equals(path)) {
            return MapRouterNavUtils.launchBaiduMap(context, target);
        }
        return false;
    }
}
