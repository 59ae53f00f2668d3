/*
 * Stands in for the native route-guidance engine's RGDIInfo_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGDIInfo_t {
    private RGDIKindEnum infoKind;
    private RGDIIntersection_t infoDIIntersection;
    private RGCheckTiming_t checkTiming;
    private int distanceOfVehicleToTarget = 0;
    private int timeOfVehicleToTarget = 0;
    private RGDILane_t infoDILane;
    private RGDIHint_t infoDIHint;

    public RGDIKindEnum getInfoKind() {
        return infoKind;
    }

    public RGDIIntersection_t getInfoDIIntersection() {
        return infoDIIntersection;
    }

    public RGCheckTiming_t getCheckTiming() {
        return checkTiming;
    }

    public int getDistanceOfVehicleToTarget() {
        return distanceOfVehicleToTarget;
    }

    public int getTimeOfVehicleToTarget() {
        return timeOfVehicleToTarget;
    }

    /**
     * No setter exists for this or the hint below, so both stay null in this stub, while the SWIG
     * proxy reads them from the native record.
     */
    public RGDILane_t getInfoDILane() {
        return infoDILane;
    }

    public RGDIHint_t getInfoDIHint() {
        return infoDIHint;
    }

    public void setInfoKind(RGDIKindEnum infoKind) {
        this.infoKind = infoKind;
    }

    public void setInfoDIIntersection(RGDIIntersection_t infoDIIntersection) {
        this.infoDIIntersection = infoDIIntersection;
    }

    public void setCheckTiming(RGCheckTiming_t checkTiming) {
        this.checkTiming = checkTiming;
    }

    public void setDistanceOfVehicleToTarget(int distanceOfVehicleToTarget) {
        this.distanceOfVehicleToTarget = distanceOfVehicleToTarget;
    }

    public void setTimeOfVehicleToTarget(int timeOfVehicleToTarget) {
        this.timeOfVehicleToTarget = timeOfVehicleToTarget;
    }
}
