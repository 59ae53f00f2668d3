package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

/**
 * An order whose route the scene shows, with the passenger's drop-off point and the pass points
 * of other orders on the way.
 */
public class RouteResult extends RouteInfo {
    public RoutePoint dropOffPoint;
    public List<WayPoint> passPoints;

    public RoutePoint getDropOffPoint() {
        return dropOffPoint;
    }

    public List<WayPoint> getPassPoints() {
        return passPoints;
    }
}
