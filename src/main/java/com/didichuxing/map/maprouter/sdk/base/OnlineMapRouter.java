package com.didichuxing.map.maprouter.sdk.base;

/**
 * A scene routed by the online map router: the route fences (geo-fences of the route) are drawn in it and follow the car.
 */
public interface OnlineMapRouter {
}
