package com.didichuxing.map.maprouter.sdk.base;

/**
 * The map scene of the trip with the passenger on board.
 */
public class TripScene extends MapScene {
}
