package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Which outside navigation apps are installed: Amap, Baidu Map, the Amap car navigator (xmgd) and
 * Baidu Navi, asked of the package manager.
 */
public final class NaviAppHelper {
    public static final String AMAP = "com.autonavi.minimap";
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String XMGD = "com.autonavi.xmgd.navigator";
    public static final String BAIDU_NAVI = "com.baidu.navi";

    private NaviAppHelper() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAmapInstalled(Context context) {
        return isPackageInstalled(context, AMAP);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isPackageInstalled(context, BAIDU_MAP);
    }

    public static boolean isXmgdInstalled(Context context) {
        return isPackageInstalled(context, XMGD);
    }

    /** The installed navigation apps' packages, in the order the hand-off tries them. */
    public static List<String> getInstalledNavApps(Context context) {
        List<String> installed = new ArrayList<>();
        for (String packageName : new String[]{AMAP, BAIDU_MAP, XMGD, BAIDU_NAVI}) {
            if (isPackageInstalled(context, packageName)) {
                installed.add(packageName);
            }
        }
        return installed;
    }
}
