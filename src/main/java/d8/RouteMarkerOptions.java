package d8;

import com.didi.map.outer.model.LatLng;

/**
 * A pass-point marker of a route: position, z-index and its place among the order's points.
 */
public class RouteMarkerOptions {
    public LatLng position;
    public int zIndex;
    public int modes;
}
