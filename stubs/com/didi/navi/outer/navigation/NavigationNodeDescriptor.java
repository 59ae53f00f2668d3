package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the navigation SDK's route node (com.didi.navi.outer.navigation.
 * NavigationNodeDescriptor): a pass point on a route, its position, its index among the order's pass
 * points and the index of the route point it sits on, whether the driver has passed it, and its POI
 * (position, name, uid, address).
 */
public class NavigationNodeDescriptor {
    public LatLng targetPoint;
    public int passPointIndex;
    public int coorIndex;
    public String name;
    public String uid;
    public boolean hasArrived;
    public LatLng poiLatLng;
    public String poiName;
    public String poiUID;
    public String address;
}
