/*
 * Wraps a route that may be null and forwards each query to it, returning 0, false or null when no
 * route is set. Callers never need to null-check the proxy's route first, but they must handle
 * null results.
 */
package h0;

import com.didi.common.map.model.LatLng;

import java.util.List;

public class RouteInfoProxy {

    public RouteInfo route = null;


    public RouteInfoProxy(RouteInfo routeInfo) {
        route = routeInfo;
    }

    public int getTime() {
        return route == null ? 0 : route.getTime();
    }

    public boolean isHighlight() {
        return route == null ? false : route.isHighlight();
    }

    public String getTip() {
        return route == null ? null : route.getTip();
    }

    /**
     * Delegates to the route's getTrafficLights, so the segments returned are whatever that method
     * yields.
     */
    public com.didi.common.map.model.RouteLine.Segment[] getSegments() {
        return route == null ? null : route.getTrafficLights();
    }

    public String getRouteId() {
        return route == null ? null : route.getRouteId();
    }

    public String getRouteName() {
        return route == null ? null : route.getRouteName();
    }

    public List<LatLng> getRoutePoints() {
        return route == null ? null : route.getRoutePoints();
    }

    public List<WayPoint> getWayPoints() {
        return route == null ? null : route.getWayPoints();
    }

    public List<String> getNames() {
        return route == null ? null : route.getPassPointNames();
    }

    public LatLng getStartPoint() {
        return route == null ? null : route.getStartPoint();
    }

    /**
     * Backed by the route's pass points.
     */
    public List<LatLng> getTrackPoints() {
        return route == null ? null : route.getPassPoints();
    }

    public List<Integer> getPointIndexes() {
        return route == null ? null : route.getCoorIndexes();
    }

    public boolean isValid() {
        return route == null ? false : route.isValid();
    }

    public int getCount() {
        return route == null ? 0 : route.getPassPointCount();
    }

    public RouteInfo getRoute() {
        return route;
    }

    /**
     * Passes the index to getCoorIndex; a missing route also yields 0, so a 0 result cannot tell
     * the two cases apart.
     */
    public int getTrafficLight(int index) {
        return route == null ? 0 : route.getCoorIndex(index);
    }
    /**
     * Returns the route's end point.
     */
    public LatLng getCurrentPoint() {
        return route == null ? null : route.getEndPoint();
    }
}
