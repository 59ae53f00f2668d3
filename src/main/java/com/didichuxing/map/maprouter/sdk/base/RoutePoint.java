package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

/**
 * A point of an order's route (start, end, drop-off): its position, name and POI id.
 */
public class RoutePoint {
    public LatLng position;
    public String name;
    public String uid;
    public String address;

    public RoutePoint() {
    }

    public RoutePoint(LatLng position, String name, String uid) {
        this.position = position;
        this.name = name;
        this.uid = uid;
    }
}
