/*
 * Stands in for the navigation SDK's driver distance record
 * (com.didi.navi.outer.navigation.DriverDistanceInfo): the route server's answer code and, when it
 * is 0, the walking distance to the order's start and the distance to the destination less the
 * estimate, in metres.
 */
package com.didi.navi.outer.navigation;

public class DriverDistanceInfo {
    public int ret;
    public int currentToOrderStartWalkingDistance;
    public int currentToDestinationDistanceMinusEstimate;
}
