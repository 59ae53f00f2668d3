/*
 * Stands in for the native route-guidance engine's RGReasonForUnreasonableRoute_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

/**
 * No field is ever set here, so every getter returns null, zero, false or an empty string, and
 * target does nothing.
 */
public class RGReasonForUnreasonableRoute_t {
    private RGTypeEnum type;
    private RGTrafficRegulationsTypeEnum trafficRegulationsType;
    private RGMapRoutePoint_t targetPos;
    private RGGeoPoint_t actualLocation;
    private int iconAngle = 0;
    private String reasonID = "";
    private boolean onTheRoute = false;
    private RGReasonForUnreasonableLinkAttr linkAttrs;
    private int linkAttrsCnt = 0;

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

    public String getReasonID() {
        return reasonID;
    }

    public boolean getOnTheRoute() {
        return onTheRoute;
    }

    public RGReasonForUnreasonableLinkAttr getLinkAttrs() {
        return linkAttrs;
    }

    public int getLinkAttrsCnt() {
        return linkAttrsCnt;
    }

    public void target() {
    }
}
