package com.didichuxing.map.maprouter.sdk.base;

/**
 * A map scene (and the route of its order: start, end, way points) of the driver's pages (play order, waiting order, pick-up, trip, send-off, carpool,
 * prospect, self navigation, cruise, ride-sharing trip detail): the presenter factory builds the
 * scene's presenter from its kind.
 */
public class MapScene extends RouteParam {
}
