/*
 * Stands in for the native route-guidance engine's RGDITrafficJamCause_t: why the route is jammed
 * (the cause's kind, how long the jam lasts in seconds, how many lights to wait, when it was last
 * updated) and where on the route, kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficJamCause_t {
    private int causeType;
    private int durationTime;
    private int waitTrafficLightCount;
    private long jamUpdateTime;
    private RGMapRoutePoint_t pos;

    public int getCauseType() {
        return causeType;
    }

    public void setCauseType(int causeType) {
        this.causeType = causeType;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public int getWaitTrafficLightCount() {
        return waitTrafficLightCount;
    }

    public void setWaitTrafficLightCount(int waitTrafficLightCount) {
        this.waitTrafficLightCount = waitTrafficLightCount;
    }

    public long getJamUpdateTime() {
        return jamUpdateTime;
    }

    public void setJamUpdateTime(long jamUpdateTime) {
        this.jamUpdateTime = jamUpdateTime;
    }

    public RGMapRoutePoint_t getPos() {
        return pos;
    }

    public void setPos(RGMapRoutePoint_t pos) {
        this.pos = pos;
    }
}
