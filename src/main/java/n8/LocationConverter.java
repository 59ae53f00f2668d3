package n8;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * Location fixes as map points.
 */
public final class LocationConverter {
    private LocationConverter() {
    }

    /** The fix's position, or null for no fix. */
    public static LatLng toLatLng(DIDILocation location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }
}
