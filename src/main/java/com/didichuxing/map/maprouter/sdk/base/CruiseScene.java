package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of cruising without an order (the pick-up scene's route, a {@link RouteResult}).
 */
public class CruiseScene extends RouteResult {
}
