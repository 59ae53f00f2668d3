/*
 * Defines the callbacks a walking-route line reports through: route changes, progress with total
 * distance and time, status changes and errors. Only onStatusChanged must be implemented; the rest
 * default to doing nothing.
 */
package com.didi.sdk.walknavigationline;

import com.didi.common.map.model.RouteModel;

import h0.RouteInfoProxy;

public interface WalkNavigationLineListener {
    /**
     * 线路规划有错
     */
    int ERROR_NORMAL = 1;

    /**
     * 起点和终点之间距离超过上限
     */
    int ERROR_DISTANCE_OVER_MAX_LIMIT = 2;

    default void onRouteChanged(RouteModel route) {
    }

    default void onLineProgress(RouteInfoProxy navigationInfo, int totalDistance, int totalTime) {
    }

    void onStatusChanged(int status);

    @Deprecated
    default void onLineError(RouteInfoProxy routeInfoProxy, int errorCode) {
    }
}
