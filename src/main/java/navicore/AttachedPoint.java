package navicore;

import com.didi.map.outer.model.LatLng;

/**
 * A position attached (matched) to the route: the point on the route and its route point index.
 */
public class AttachedPoint {
    public LatLng point;
    public int index;
}
