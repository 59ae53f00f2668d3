package d8;

import com.didi.map.outer.model.LatLng;

/**
 * A pass point marker of the route: where it stands, its z-index, its place in the order (modes)
 * and its icon.
 */
public class RouteMarkerInfo {
    public LatLng position;
    public int zIndex;
    public int modes;
    public int resId;
}
