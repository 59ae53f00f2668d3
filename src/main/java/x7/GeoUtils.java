/*
 * Geographic helpers: a cached fallback coordinate, validity checks for raw coordinates and
 * location fixes, an approximate distance in metres, and formatting of a metre count into a number
 * string and a unit label.
 */
package x7;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.Locale;

public class GeoUtils {
    public static final double PI = 3.141592653589793d;
    public static LatLng defaultCenter;

    public static LatLng getDefaultCenter() {
        if (defaultCenter == null) {
            defaultCenter = new LatLng(40.067439d, 116.274998d);
        }
        return defaultCenter;
    }

    public static boolean isValidCoordinate(double latitude, double longitude) {
        // Rejects a point whose latitude and longitude are both within 1e-6 of zero, and any value
        // beyond 90 latitude or 180 longitude either way; (0, 5) passes.
        return (!MercatorMath.approxEqual(latitude, 0.0d) || !MercatorMath.approxEqual(longitude, 0.0d)) && !(longitude > 180.0d) && !(latitude > 90.0d) && !(longitude < -180.0d) && !(latitude < -90.0d);
    }

    public static boolean isValidLocation(DIDILocation location) {
        return location != null && isValidCoordinate(location.getLatitude(), location.getLongitude());
    }

    public static double distanceBetween(LatLng latLngA, LatLng latLngB) {
        return approxDistance(latLngA.longitude, latLngA.latitude, latLngB.longitude, latLngB.latitude);
    }

    // Planar approximation in metres, with the earth radius interpolated by the latitude of the first point.
    public static double approxDistance(double lngA, double latA, double lngB, double latB) {
        double radLatA = (3.141592653589793d * latA) / 180.0d;
        // rb runs linearly from 6378137 at latitude 0 to 6356725 at 90. East-west spans are also
        // scaled by the cosine of the first latitude, so 0.001 degrees of longitude at the equator
        // comes to about 111.3 metres.
        double rb = (((90.0d - latA) * 21412.0d) / 90.0d) + 6356725.0d;
        double dx = (((3.141592653589793d * lngB) / 180.0d) - ((3.141592653589793d * lngA) / 180.0d)) * (Math.cos(radLatA) * rb);
        double dy = (((3.141592653589793d * latB) / 180.0d) - radLatA) * rb;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static String[] formatDistance(int distance) {
        String[] result = new String[2];
        StringBuilder distanceString = new StringBuilder();
        if (distance < 1000) {
            distanceString.append(String.valueOf(distance));
            result[1] = "米";
        } else {
            // Integer division drops the last two digits before rounding, so 1999 becomes 19 and
            // shows as 1.9, while 2000 becomes 20 and shows as 2 with no decimal.
            float floatDistance = (float) (distance / 100);
            if (Math.round(floatDistance) % 10 == 0) {
                distanceString.append(String.valueOf(Math.round(floatDistance) / 10));
            } else {
                distanceString.append(String.format(Locale.CHINA, "%.1f", Double.valueOf(((double) Math.round(floatDistance)) * 1.0d / 10.0d)));
            }
            result[1] = "公里";
        }
        result[0] = distanceString.toString();
        return result;
    }
}
