/*
 * Stands in for the native route-guidance engine's RGDIIntersection_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGDIIntersection_t {
    private int intersection = 0;
    private long[] newIntersections;
    private long nextIntersection = 0L;
    private int[] nextSegOutRoadName;
    private RGMapRoutePoint_t targetPos;
    private boolean isCreateNewTarget = false;
    private RGMapRoutePoint_t newTargetPos;
    private int newTargetOffsetRate = 0;
    private int[] outRoadName;
    private int actionLength = 0;
    private int maxActionLength = 0;
    private int connectLength = 0;
    private int tailMaxActionLength = 0;

    public int getIntersection() {
        return intersection;
    }

    /**
     * This getter and each later one without a setter here always give their initial null, 0 or
     * false in this stub, while the SWIG proxy reads the native record.
     */
    public long[] getNewIntersections() {
        return newIntersections;
    }

    public long getNextIntersection() {
        return nextIntersection;
    }

    public int[] getNextSegOutRoadName() {
        return nextSegOutRoadName;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }

    public boolean getIsCreateNewTarget() {
        return isCreateNewTarget;
    }

    public RGMapRoutePoint_t getNewTargetPos() {
        return newTargetPos;
    }

    public int getNewTargetOffsetRate() {
        return newTargetOffsetRate;
    }

    public int[] getOutRoadName() {
        return outRoadName;
    }

    public int getActionLength() {
        return actionLength;
    }

    public int getMaxActionLength() {
        return maxActionLength;
    }

    public int getConnectLength() {
        return connectLength;
    }

    public int getTailMaxActionLength() {
        return tailMaxActionLength;
    }

    public void setIntersection(int intersection) {
        this.intersection = intersection;
    }

    public void setTargetPos(RGMapRoutePoint_t targetPos) {
        this.targetPos = targetPos;
    }

    public void setOutRoadName(int[] outRoadName) {
        this.outRoadName = outRoadName;
    }
}
