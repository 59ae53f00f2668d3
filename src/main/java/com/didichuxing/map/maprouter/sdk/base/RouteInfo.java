package com.didichuxing.map.maprouter.sdk.base;

/**
 * What a map scene of a waiting order starts with: the order's route points (see {@link RouteParam}),
 * and the scene's variant (see {@link TypedScene}).
 */
public class RouteInfo extends TypedScene {
}
