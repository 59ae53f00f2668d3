/*
 * Stands in for the native route-guidance engine's lane record (SWIG binding): where the lanes
 * apply on the route, their flags, arrows and properties, the recommended lanes and the link.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGDILane_t {
    private RGMapRoutePoint_t targetPos = new RGMapRoutePoint_t();
    private String flag = "";
    private String arrow = "";
    private String property = "";
    private String recflag = "";
    private int emptyCount;
    private int eventId;
    private BigInteger linkId = BigInteger.ZERO;
    private RGDIFlashStateEnum recommendState = RGDIFlashStateEnum.swigToEnum(0);

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }

    public String getFlag() {
        return flag;
    }

    public String getArrow() {
        return arrow;
    }

    public String getProperty() {
        return property;
    }

    public String getRecflag() {
        return recflag;
    }

    public int getEmptyCount() {
        return emptyCount;
    }

    public int getEventId() {
        return eventId;
    }

    public BigInteger getLinkId() {
        return linkId;
    }

    public RGDIFlashStateEnum getRecommendState() {
        return recommendState;
    }
}
