package com.didichuxing.map.maprouter.sdk.base;

/**
 * A scene routed by the offline map router: the route fences are drawn in it and follow the car, as in an online one.
 */
public interface OfflineMapRouter {
}
