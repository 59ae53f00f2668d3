package com.didichuxing.map.maprouter.sdk.base;

/**
 * A map scene of the driver's pages (play order, waiting order, pick-up, trip, send-off, carpool,
 * prospect, self navigation, cruise, ride-sharing trip detail): the presenter factory builds the
 * scene's presenter from its kind.
 */
public class MapScene extends SceneParam {
}
