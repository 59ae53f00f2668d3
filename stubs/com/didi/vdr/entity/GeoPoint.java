/*
 * Stands in for the dead-reckoning (VDR) SDK's route point (com.didi.vdr.entity.GeoPoint): the
 * engine's integer coordinates and the point's index on the route, with the tunnel flag and speed
 * limit the navigation SDK sets on tunnel points.
 */
package com.didi.vdr.entity;

public class GeoPoint {
    public final int x;
    public final int y;
    public final int coorIndex;
    private short flag;
    private int tunnelLimitSpeed;

    public GeoPoint(int x, int y, int coorIndex) {
        this.x = x;
        this.y = y;
        this.coorIndex = coorIndex;
    }

    public void setFlag(short flag) {
        this.flag = flag;
    }

    public void setTunnelLimitSpeed(int tunnelLimitSpeed) {
        this.tunnelLimitSpeed = tunnelLimitSpeed;
    }
}
