package h3;

import com.didi.map.outer.model.LatLng;

import a3.GeoPoint;

/**
 * Conversions between the map's coordinates and the route service's points.
 */
public final class GeoUtils {
    private GeoUtils() {
    }

    /** The point at the coordinate; null for none. */
    public static GeoPoint toGeoPoint(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        GeoPoint point = new GeoPoint();
        point.latitude = latLng.latitude;
        point.longitude = latLng.longitude;
        return point;
    }
}
