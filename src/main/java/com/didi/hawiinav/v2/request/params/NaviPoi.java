package com.didi.hawiinav.v2.request.params;

import com.didi.map.outer.model.LatLng;

/**
 * A place that a route request names (start, destination or pass point): its position, name, POI
 * id, address and where the point came from. The route request builders copy these fields into the
 * route server's point.
 */
public class NaviPoi {
    public LatLng point;
    public String name;
    public String uid;
    public String address;
    public String pointSource;

    public NaviPoi() {
    }

    @Override
    public String toString() {
        return "NaviPoi{name=" + name + ", uid=" + uid + ", point=" + point + "}";
    }
}
