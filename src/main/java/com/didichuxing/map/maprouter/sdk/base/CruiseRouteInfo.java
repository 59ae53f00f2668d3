package com.didichuxing.map.maprouter.sdk.base;

/**
 * The route of a cruise wait: the driver waits at a pick-up point without an order's route
 * reports (see {@link RouteResult}).
 */
public class CruiseRouteInfo extends CruiseScene {
}
