/*
 * Marker data: a map position with a z-index, a resource id and modes.
 */
package d8;

import com.didi.map.outer.model.LatLng;

public class NavMarker {
    public int zIndex;
    public int resId;
    public int modes;
    public LatLng position;
}
