package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene at the pick-up point, where the driver waits: the order's route (a {@link RouteResult}).
 */
public class PickUpScene extends RouteResult {
}
