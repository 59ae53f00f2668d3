/*
 * Pairs a map LatLng with a coType string, both as public mutable fields.
 */
package fe0;

import com.didi.common.map.model.LatLng;

public class CoordinateInfo {
    public LatLng latLng;
    public String coType;
}
