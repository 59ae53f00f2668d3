package n8;

import com.didi.map.outer.model.LatLng;

/**
 * Checks of map points.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /** A point that is there, on the globe, and not 0,0. */
    public static boolean isNonNullValidLatLng(LatLng point) {
        return point != null && !(point.latitude == 0 && point.longitude == 0)
                && Math.abs(point.latitude) <= 90 && Math.abs(point.longitude) <= 180;
    }
}
