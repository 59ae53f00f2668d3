package com.didi.map.base;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the map engine's traffic event on a route (com.didi.map.base.TrafficEventRoutePoint):
 * the event and sub id, type, whether it is a placeholder, where on the route and map it is.
 */
public class TrafficEventRoutePoint {
    public long eventId;
    public int mSubId;
    public int mType;
    public boolean isFake;
    public int coorIdx;
    public int shapeOffset;
    public LatLng pos;
    public long mRouteId;
    public int distributeType;
}
