package j4;

import android.graphics.Point;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

/**
 * Great-circle distances (metres, on a sphere of the WGS-84 equatorial radius), bearings and
 * angle differences for route points.
 */
public final class GeoUtils {
    public static final double EARTH_RADIUS = 6378137.0;

    private GeoUtils() {
    }

    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double rLat1 = Math.toRadians(lat1);
        double rLat2 = Math.toRadians(lat2);
        double dLat = rLat2 - rLat1;
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(rLat1) * Math.cos(rLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    public static double distanceBetween(LatLng from, LatLng to) {
        return distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        return distanceBetween(lat1, lng1, lat2, lng2);
    }

    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        return distanceBetween(lat1, lng1, lat2, lng2);
    }

    public static double computeDistance(LatLng from, LatLng to) {
        return distanceBetween(from, to);
    }

    public static double calcDistance(LatLng from, LatLng to) {
        return distanceBetween(from, to);
    }

    /** Initial bearing from one point to the other, degrees clockwise from north in [0, 360). */
    public static float computeBearing(LatLng from, LatLng to) {
        double rLat1 = Math.toRadians(from.latitude);
        double rLat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(dLng) * Math.cos(rLat2);
        double x = Math.cos(rLat1) * Math.sin(rLat2) - Math.sin(rLat1) * Math.cos(rLat2) * Math.cos(dLng);
        double deg = Math.toDegrees(Math.atan2(y, x));
        return (float) ((deg + 360.0) % 360.0);
    }

    /** The smallest absolute angle between two headings, in [0, 180]. */
    public static float headingDifference(float a, float b) {
        return Math.abs((float) normalizedDiff(a, b));
    }

    /** b minus a, wrapped into (-180, 180]. */
    public static double normalizedDiff(double a, double b) {
        double d = (b - a) % 360.0;
        if (d > 180.0) {
            d -= 360.0;
        } else if (d <= -180.0) {
            d += 360.0;
        }
        return d;
    }

    /** An angle wrapped into (-180, 180]. */
    public static float normalizeDegrees180(float angle) {
        return (float) normalizedDiff(0, angle);
    }

    public static GeoPoint makeGeoPoint(double latitude, double longitude) {
        return new GeoPoint((int) Math.round(latitude * 1e6), (int) Math.round(longitude * 1e6));
    }

    /** The point as request strings carry it: x the longitude, y the latitude, in micro-degrees. */
    public static Point toScreenPoint(GeoPoint point) {
        return new Point(point.getLongitudeE6(), point.getLatitudeE6());
    }

    /** A route point in micro-degrees, as toScreenPoint gives it (x the longitude, y the latitude). */
    public static Point latLngToPoint(LatLng latLng) {
        return toScreenPoint(makeGeoPoint(latLng.latitude, latLng.longitude));
    }

    /** The point in the map's plane: Web-Mercator metres, longitude x, latitude y. */
    public static com.didi.map.core.point.DoublePoint toPoint(LatLng latLng) {
        return new com.didi.map.core.point.DoublePoint(Math.toRadians(latLng.longitude) * EARTH_RADIUS,
                Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2)) * EARTH_RADIUS);
    }

    /** The geographic point of a point in the map's plane (the inverse of toPoint). */
    public static LatLng toLatLng(com.didi.map.core.point.DoublePoint point) {
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(point.y / EARTH_RADIUS)) - Math.PI / 2),
                Math.toDegrees(point.x / EARTH_RADIUS));
    }
}
