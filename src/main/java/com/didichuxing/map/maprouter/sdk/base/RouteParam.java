package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

/**
 * What a map scene starts with: the order's start, end and pass points.
 */
public class RouteParam extends SceneParam {
    public RoutePoint startPoint;
    public RoutePoint endPoint;
    public List<WayPoint> wayPoints;
    public SessionInfo sessionInfo;
    public NavSource navSource;
    public OrderInfo orderInfo;

    /** The order the route is for. */
    public static class OrderInfo {
        public String orderId = "";

        public String getOrderId() {
            return orderId;
        }
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /** The route session the order's routes belong to. */
    public static class SessionInfo {
        public String sessionId = "";

        public String getSessionId() {
            return sessionId;
        }
    }

    /** Where the order's route comes from, as the text shown with the drawn route. */
    public static class NavSource {
        public String source = "";

        public String getSource() {
            return source;
        }
    }

    public NavSource getNavSource() {
        return navSource;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public RoutePoint getStartPoint() {
        return startPoint;
    }

    public RoutePoint getEndPoint() {
        return endPoint;
    }

    public List<WayPoint> getWayPoints() {
        return wayPoints;
    }
}
