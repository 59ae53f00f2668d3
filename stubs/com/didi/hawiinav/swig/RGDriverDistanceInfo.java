/*
 * Stands in for the native route-guidance engine's RGDriverDistanceInfo: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGDriverDistanceInfo {
    private int ret = 0;
    private int currentToOrderStartWalkingDistance = 0;
    private int currentToDestinationDistanceMinusEstimate = 0;

    public int getRet() {
        return ret;
    }

    public int getCurrentToOrderStartWalkingDistance() {
        return currentToOrderStartWalkingDistance;
    }

    public int getCurrentToDestinationDistanceMinusEstimate() {
        return currentToDestinationDistanceMinusEstimate;
    }
}
