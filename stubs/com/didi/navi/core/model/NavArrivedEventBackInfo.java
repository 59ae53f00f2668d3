/*
 * Stands in for the guidance engine's arrival record (com.didi.navi.core.model
 * .NavArrivedEventBackInfo): which arrival it is (callback type, destination number), the route,
 * the raw, road-matched and destination points, and the on-time arrival announcement.
 */
package com.didi.navi.core.model;

import com.didi.map.outer.model.LatLng;

public class NavArrivedEventBackInfo {
    public int callBackType;
    public int destNo;
    public String routeId;
    public LatLng originalPoint;
    public LatLng matchedPoint;
    public LatLng destPoint;
    public String onTimeArriveTts;

    public int getCallBackType() {
        return callBackType;
    }

    public void setCallBackType(int callBackType) {
        this.callBackType = callBackType;
    }

    public int getDestNo() {
        return destNo;
    }

    public void setDestNo(int destNo) {
        this.destNo = destNo;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public LatLng getOriginalPoint() {
        return originalPoint;
    }

    public void setOriginalPoint(LatLng originalPoint) {
        this.originalPoint = originalPoint;
    }

    public LatLng getMatchedPoint() {
        return matchedPoint;
    }

    public void setMatchedPoint(LatLng matchedPoint) {
        this.matchedPoint = matchedPoint;
    }

    public LatLng getDestPoint() {
        return destPoint;
    }

    public void setDestPoint(LatLng destPoint) {
        this.destPoint = destPoint;
    }

    public String getOnTimeArriveTts() {
        return onTimeArriveTts;
    }

    public void setOnTimeArriveTts(String onTimeArriveTts) {
        this.onTimeArriveTts = onTimeArriveTts;
    }
}
