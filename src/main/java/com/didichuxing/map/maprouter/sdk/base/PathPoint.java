package com.didichuxing.map.maprouter.sdk.base;

/**
 * A pass point of a ride-sharing trip (a passenger's pick-up or drop-off): the pass point of an
 * order (see {@link WayPoint}) under the name the trip detail reads it.
 */
public class PathPoint extends WayPoint {
}
