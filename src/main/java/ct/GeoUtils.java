/*
 * Geographic helpers for map points: two coordinate-equality checks and a great-circle distance in
 * metres. The distance uses the spherical law of cosines on a sphere of radius EARTH_RADIUS.
 */
package ct;

import com.didi.common.map.model.LatLng;

/**
 * 地理信息相关计算工具类
 *
 */
public class GeoUtils {

    /**
     * Multiplier from degrees to radians (about π/180), used by calculateDistance on every
     * latitude and longitude.
     */
    public static double DEG_TO_RAD = 0.01745329252;
    /**
     * 地球半径,单位m
     */
    public static double EARTH_RADIUS = 6370693.5;

    /**
     * 判断两个经纬度得坐标点是否很接近
     *
     * @param pt1
     * @param pt2
     * @return
     */
    public static boolean isWithinTolerance(LatLng pt1, LatLng pt2) {
        // Returns false when either point is null. Otherwise both latitude and longitude must
        // differ by at most 0.00001 degrees, which is about 1.1 m of latitude.
        if (null != pt1 && null != pt2) {
            return isCloseDouble(pt1.latitude, pt2.latitude)&&isCloseDouble(pt1.longitude, pt2.longitude);
        }

        return false;
    }

    /**
     * Exact double equality on both coordinates, with no tolerance. A null on either side gives
     * false.
     */
    public static boolean isSameLatLng(LatLng pt1, LatLng pt2) {
        if (null != pt1 && null != pt2) {
            return pt1.latitude == pt2.latitude&&pt1.longitude ==pt2.longitude;
        }

        return false;
    }


    public static boolean isCloseDouble(double a, double b) {
        return Math.abs(a - b) <= 0.00001f;
    }

    /**
     * 计算两点之间的距离
     *
     * @param srcLongitude
     * @param srcLatitude
     * @param dstLongitude
     * @param dstLatitude
     * @return
     */
    public static double calculateDistance(double srcLongitude, double srcLatitude, double dstLongitude, double dstLatitude) {
        double lng1 = srcLongitude;
        double lat1 = srcLatitude;
        double lng2 = dstLongitude;
        double lat2 = dstLatitude;
        double raLat1 = lat1 * DEG_TO_RAD;
        double raLat2 = lat2 * DEG_TO_RAD;
        double b = (lng1 * DEG_TO_RAD) - (lng2 * DEG_TO_RAD);
        // Cosine of the central angle. For two points one degree of latitude apart on the same
        // meridian, v = cos(1°), acos gives 0.01745 rad, and the result is about 111,190 m.
        double v = Math.sin(raLat1) * Math.sin(raLat2) + Math.cos(raLat1) * Math.cos(raLat2) * Math.cos(b);
        // Rounding can push v slightly outside [-1, 1], where Math.acos returns NaN, so it is
        // clamped first.
        if (v > 1) v = 1.0f;
        else if (v < -1) v = -1.0f;
        double distance = EARTH_RADIUS * Math.acos(v);
        return distance;
    }
}
