/*
 * Stands in for the native route-guidance engine's RGTrafficLine_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGTrafficLine_t {
    private int color = 0;
    private RGStatusEnum status;
    private RGMapRoutePoint_t targetBeginPos;
    private RGMapRoutePoint_t targetEndPos;
    private int beginShapeOffRatio = 0;
    private float endShapeOffRatio = 0f;

    public int getColor() {
        return color;
    }

    public RGStatusEnum getStatus() {
        return status;
    }

    public RGMapRoutePoint_t getTargetBeginPos() {
        return targetBeginPos;
    }

    public RGMapRoutePoint_t getTargetEndPos() {
        return targetEndPos;
    }

    public int getBeginShapeOffRatio() {
        return beginShapeOffRatio;
    }

    public float getEndShapeOffRatio() {
        return endShapeOffRatio;
    }
}
