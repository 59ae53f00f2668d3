package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

/**
 * The report sessions of the car-pool scenes: each scene start opens one for its order (see
 * {@link RouteRequestUtils}).
 */
public final class ReporterFactory {
    private ReporterFactory() {
    }

    public static RouteRequestUtils.OrderRouteRequest createLocationReporter(Context context, String orderId, int type,
                                                                              long startTime, RoutePoint startPoint,
                                                                              RoutePoint endPoint) {
        return RouteRequestUtils.createRequester(context, orderId, type, startTime, startPoint, endPoint);
    }
}
