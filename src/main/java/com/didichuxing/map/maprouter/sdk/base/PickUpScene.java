package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene at the pick-up point, where the driver waits (its data a {@link RouteResult}).
 */
public interface PickUpScene {
}
