/*
 * Stands in for the native route-guidance engine's RGDIInfo_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGDIInfo_t {
    private boolean infoKind = false;
    private RGDIIntersection_t infoDIIntersection;
    private RGMapRoutePoint_t checkTiming;
    private int distanceOfVehicleToTarget = 0;
    private int timeOfVehicleToTarget = 0;
    private RGDILane_t infoDILane;
    private RGDIHint_t infoDIHint;

    public boolean getInfoKind() {
        return infoKind;
    }

    public RGDIIntersection_t getInfoDIIntersection() {
        return infoDIIntersection;
    }

    public RGMapRoutePoint_t getCheckTiming() {
        return checkTiming;
    }

    public int getDistanceOfVehicleToTarget() {
        return distanceOfVehicleToTarget;
    }

    public int getTimeOfVehicleToTarget() {
        return timeOfVehicleToTarget;
    }

    public RGDILane_t getInfoDILane() {
        return infoDILane;
    }

    public RGDIHint_t getInfoDIHint() {
        return infoDIHint;
    }
}
