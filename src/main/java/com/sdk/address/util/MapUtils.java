/*
 * Static map helpers: the straight-line distance between two LatLng points, a short code and a
 * coordinate-system name for a MapVendor, and a bottom-only map padding sized from the screen
 * height. Nothing is cached; each call computes its result from its arguments.
 */
package com.sdk.address.util;

import android.content.Context;
import android.location.Location;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.util.SystemUtil;

public class MapUtils {

    public static double calculateDistance(LatLng latLng1, LatLng latLng2) {
        float[] distance = new float[1];
        // distanceBetween writes the distance in meters into distance[0]; it fills bearings only
        // when the array is longer, so a one-element array receives just the distance, which is
        // then widened from float to double.
        Location.distanceBetween(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude, distance);
        return distance[0];
    }

    public static String vendorName(MapVendor type) {
        String vendorName = "";
        // Switching on a null enum throws NullPointerException, so type must not be null.
        switch (type) {
            case DIDI:
                vendorName = "dmap";
                break;
            case TENCENT:
                vendorName = "tmap";
                break;
            case AMAP:
                vendorName = "amap";
                break;
            case GOOGLE:
                vendorName = "gmap";
                break;
            // Any vendor constant not listed above maps to "".
            default:
                vendorName = "";
        }
        return vendorName;
    }

    public static Padding getMapPadding(Context context) {
        if (context == null) {
            // With no context a fixed 200 is used. Otherwise the height comes from SystemUtil
            // rather than from the context: for example a 2000-pixel screen gives (int)(2000 *
            // 0.22) = 440.
            return new Padding(0,0,0,200);
        }
        return new Padding(0, 0, 0, (int) (SystemUtil.getScreenHeight() * 0.22));
    }

    /**
     * 获取坐标系（gcj02:国测局经纬度</p>wgs84:GPS原始经纬度）
     *
     * @param mapVendor 地图类型
     * @return Google 地图的坐标系 wgs84，
     * 其他为 gcj02
     */
    public static String coordinateSystem(MapVendor mapVendor) {
        // The == comparison also accepts null, which yields "gcj02".
        return (mapVendor == MapVendor.GOOGLE) ? "wgs84" : "gcj02";
    }
}
