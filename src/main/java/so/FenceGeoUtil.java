package so;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * Geometry of the recommended fences: whether their outline shows, midpoints, point in fence.
 */
public class FenceGeoUtil {

    /** A fence (its outline and marker) shows while its stroke has a width. */
    public static boolean isStrokeVisible(float strokeWidth) {
        return strokeWidth > 0;
    }

    public static LatLng getMidPoint(LatLng a, LatLng b) {
        return new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
    }

    /**
     * Whether the point lies inside the fence's outline (ray casting); a point on the outline counts as
     * inside when includeBorder is set.
     */
    public static boolean isPointInFence(double latitude, double longitude, List<LatLng> vertices, boolean includeBorder) {
        if (vertices == null || vertices.size() < 3) {
            return false;
        }
        boolean inside = false;
        int count = vertices.size();
        for (int i = 0, j = count - 1; i < count; j = i++) {
            LatLng a = vertices.get(i);
            LatLng b = vertices.get(j);
            if (isOnSegment(latitude, longitude, a, b)) {
                return includeBorder;
            }
            if ((a.latitude > latitude) != (b.latitude > latitude)) {
                double crossLongitude = (b.longitude - a.longitude) * (latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude;
                if (longitude < crossLongitude) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    public static boolean isOnSegment(double latitude, double longitude, LatLng a, LatLng b) {
        double cross = (b.longitude - a.longitude) * (latitude - a.latitude) - (b.latitude - a.latitude) * (longitude - a.longitude);
        if (Math.abs(cross) > 1e-12) {
            return false;
        }
        return latitude >= Math.min(a.latitude, b.latitude) && latitude <= Math.max(a.latitude, b.latitude)
                && longitude >= Math.min(a.longitude, b.longitude) && longitude <= Math.max(a.longitude, b.longitude);
    }
}
