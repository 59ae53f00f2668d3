/*
 * Compares coordinates and points of interest, and measures the distance between two points on a
 * sphere. POI comparison uses exact equality, isNearlySameLatLng allows a tolerance of 1e-5
 * degrees per axis, and distance uses the spherical law of cosines with a fixed earth radius in
 * metres.
 */
package map;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;

public class GeoUtils {

    public static double EARTH_RADIUS = 6370693.5;
    public static double DEG_TO_RAD = 0.01745329252;  // 2 * PI / 360

    public static boolean isSameLatLng(final LatLng src, final LatLng dst) {
        // Exact double equality, so any difference however small gives false. A null on either
        // side also gives false.
        return ((src != null) && (dst != null) && (src.longitude == dst.longitude)
                && (src.latitude == dst.latitude));
    }

    public static boolean isNearlySameLatLng(LatLng latLngA, LatLng latLngB) {
        if (latLngA == null || latLngB == null) {
            return false;
        }
        return isNearlyEqual(latLngA.latitude, latLngB.latitude) && isNearlyEqual(latLngA.longitude, latLngB.longitude);
    }

    /**
     * The tolerance is in degrees per axis; 1e-5 degrees of latitude is roughly 1.1 metres.
     */
    private static final float ROAM_EQUAL_CRITERIA = 1E-5F;

    public static boolean isNearlyEqual(double lhs, double rhs) {
        return Math.abs(lhs - rhs) <= ROAM_EQUAL_CRITERIA;
    }

    public static double calculateDistance(double originLng, double originLat,
                                           double destLng, double destLat) {
        double lat1Rad = originLat * DEG_TO_RAD;
        double lat2Rad = destLat * DEG_TO_RAD;
        double delLngRad = originLng * DEG_TO_RAD - destLng * DEG_TO_RAD;
        // Cosine of the central angle between the two points, from the spherical law of cosines.
        double radlatTemp = Math.sin(lat1Rad) * Math.sin(lat2Rad)
                + Math.cos(lat1Rad) * Math.cos(lat2Rad) * Math.cos(delLngRad);
        // Rounding can push the cosine slightly past ±1, where acos would return NaN. Clamping
        // makes near-identical points come out at distance 0.
        if (radlatTemp > 1) {
            radlatTemp = 1;
        }
        if (radlatTemp < -1) {
            radlatTemp = -1;
        }
        radlatTemp = Math.acos(radlatTemp);
        // For example, two equator points one degree apart give acos(cos(0.01745)) = 0.01745 rad,
        // which times the radius is about 111189 m.
        return  EARTH_RADIUS * radlatTemp;
    }

    public static boolean isSamePoi(RpcPoi srcPoi, RpcPoi dstPoi) {
        // POIs that are null or have no valid base info are never treated as the same, even
        // when both sides fail.
        if (srcPoi == null || !srcPoi.isBaseInfoValid() || dstPoi == null
                || !dstPoi.isBaseInfoValid()) {
            return false;
        }

        LatLng srcLatlng = new LatLng(srcPoi.base_info.lat, srcPoi.base_info.lng);
        LatLng dstLatlng = new LatLng(dstPoi.base_info.lat, dstPoi.base_info.lng);

        return isSameLatLng(srcLatlng, dstLatlng);
    }

    public static String getCoordType(MapVendor mapVendor) {
        String coordType = "gcj02";
        // Google gets WGS84, and every other vendor, including null, gets GCJ-02.
        if (mapVendor == MapVendor.GOOGLE) {
            coordType = "wgs84";
        }
        return coordType;
    }
}
