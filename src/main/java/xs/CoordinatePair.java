/*
 * Pairs a LatLng with a string naming its coordinate system, storing both as given with no checks.
 */
package xs;

import com.didi.common.map.model.LatLng;

public class CoordinatePair {
    public LatLng latLng;
    public String coordinateType;

    public CoordinatePair(LatLng latLng, String coordinateType) {
        this.latLng = latLng;
        this.coordinateType = coordinateType;
    }

}
