package n8;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * Checks of map points; a location fix as a map point.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /** A point that is there, on the globe, and not 0,0. */
    public static boolean isNonNullValidLatLng(LatLng point) {
        return point != null && !(point.latitude == 0 && point.longitude == 0)
                && Math.abs(point.latitude) <= 90 && Math.abs(point.longitude) <= 180;
    }

    /** The fix's point, or null for no fix. */
    public static LatLng toLatLng(DIDILocation location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }
}
