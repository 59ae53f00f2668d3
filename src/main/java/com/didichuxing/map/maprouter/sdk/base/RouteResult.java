package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

/**
 * An order whose route the scene shows, with the passenger's drop-off point and the pass points
 * of other orders on the way; for a pick-up, the pass points of the route (routePoints), whether
 * the destination is shown and the order's map settings (extra, a JSON text).
 */
public class RouteResult extends RouteInfo {
    public RoutePoint dropOffPoint;
    public List<WayPoint> passPoints;
    public List<RoutePoint> routePoints;
    public boolean destinationVisible = true;
    public String extra = "";

    public RoutePoint getDropOffPoint() {
        return dropOffPoint;
    }

    public List<WayPoint> getPassPoints() {
        return passPoints;
    }

    public List<RoutePoint> getRoutePoints() {
        return routePoints;
    }

    public boolean isDestinationVisible() {
        return destinationVisible;
    }

    public String getExtra() {
        return extra;
    }
}
