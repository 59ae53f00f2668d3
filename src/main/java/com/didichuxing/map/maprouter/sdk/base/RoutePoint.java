package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

/**
 * A point of an order's route (start, end, drop-off): its position, name and POI id; as a pass
 * point of the route (see {@link RouteResult#getRoutePoints()}) its position, POI id and name, how
 * it was chosen, its place in the order and its marker icon.
 */
public class RoutePoint extends RoutePoi {
    public String name;
    public String uid;
    public String address;
    public LatLng pointLatLng;
    public String pointUID;
    public String pointName;
    public int pointChooseFlag;
    public int pointPosition;
    public int resId;

    public RoutePoint() {
    }

    public RoutePoint(LatLng position, String name, String uid) {
        this.position = position;
        this.name = name;
        this.poiName = name;
        this.uid = uid;
    }
}
