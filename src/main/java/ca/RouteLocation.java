package ca;

import com.didi.map.outer.model.LatLng;

/**
 * A fix matched onto the route, as the engine facade hands it to the UI (message 4001): the point
 * on the route, the raw fix, the road direction, whether the match holds, the route point before
 * it (and that index as first matched) and the speed.
 */
public class RouteLocation {
    public LatLng attached;
    public LatLng originPoint;
    public float direction;
    public boolean isValidAttach;
    public LatLng location;
    public int prePointIndex = -1;
    public int orignalPrePointIndex = -1;
    public float velocity;
}
