package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

/**
 * The route requests of an order's scene: each scene start opens one request session (order,
 * scene type, start time, start and end points) that the scene's route requests belong to.
 */
public final class RouteRequestUtils {
    private RouteRequestUtils() {
    }

    /** The route request session of one scene start. */
    public static class OrderRouteRequest {
        public final String orderId;
        public final int type;
        public final long startTime;
        public final RoutePoint startPoint;
        public final RoutePoint endPoint;

        public OrderRouteRequest(String orderId, int type, long startTime, RoutePoint startPoint, RoutePoint endPoint) {
            this.orderId = orderId;
            this.type = type;
            this.startTime = startTime;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        /** The id the scene's route requests carry. */
        public String getRequestId() {
            return orderId + "_" + type + "_" + startTime;
        }
    }

    public static OrderRouteRequest createRequester(Context context, String orderId, int type, long startTime,
                                                    RoutePoint startPoint, RoutePoint endPoint) {
        return new OrderRouteRequest(orderId, type, startTime, startPoint, endPoint);
    }
}
