/*
 * Stands in for the native route-guidance engine's RGReasonForUnreasonableRoute_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGReasonForUnreasonableRoute_t {
    private RGTypeEnum type;
    private RGTrafficRegulationsTypeEnum trafficRegulationsType;
    private RGMapRoutePoint_t targetPos;
    private RGGeoPoint_t actualLocation;
    private int iconAngle = 0;
    private int reasonID = 0;
    private int onTheRoute = 0;
    private int linkAttrs = 0;
    private RGReasonForUnreasonableLinkAttr linkAttrsCnt;

    public RGTypeEnum getType() {
        return type;
    }

    public RGTrafficRegulationsTypeEnum getTrafficRegulationsType() {
        return trafficRegulationsType;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }

    public RGGeoPoint_t getActualLocation() {
        return actualLocation;
    }

    public int getIconAngle() {
        return iconAngle;
    }

    public int getReasonID() {
        return reasonID;
    }

    public int getOnTheRoute() {
        return onTheRoute;
    }

    public int getLinkAttrs() {
        return linkAttrs;
    }

    public RGReasonForUnreasonableLinkAttr getLinkAttrsCnt() {
        return linkAttrsCnt;
    }

    public void target() {
    }
}
