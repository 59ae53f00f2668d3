/*
 * Stands in for the native route-guidance engine's RGNaviGuidePbData_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGNaviGuidePbData_t {
    private RGDITrafficImage_t jamImageInfo;
    private int jamImageCnt = 0;
    private RGReasonForUnreasonableRoute_t reasonInfo;
    private int reasonCnt = 0;
    private int eta = 0;
    private int eda = 0;
    private int routeId = 0;
    private int mapPointsCnt = 0;
    private int mapPoints = 0;
    private int lightCnt = 0;
    private int routeTraitNameTag = 0;
    private int isCharge = 0;
    private int hitRestrictType = 0;
    private RGGeoPoint_t tollPos;
    private int tollChargePrice = 0;
    private int passPoints = 0;
    private int passPointsCnt = 0;
    private int roadName = 0;
    private int roadNameCnt = 0;
    private int trafficLine = 0;
    private int trafficLineCnt = 0;
    private int futureTrafficTag = 0;
    private int futureTrafficTagETA = 0;
    private RGGeoPoint_t futureTrafficPos;
    private boolean toastSize = false;
    private int toastInfo = 0;

    public RGDITrafficImage_t getJamImageInfo() {
        return jamImageInfo;
    }

    public int getJamImageCnt() {
        return jamImageCnt;
    }

    public RGReasonForUnreasonableRoute_t getReasonInfo() {
        return reasonInfo;
    }

    public int getReasonCnt() {
        return reasonCnt;
    }

    public int getEta() {
        return eta;
    }

    public int getEda() {
        return eda;
    }

    public int getRouteId() {
        return routeId;
    }

    public int getMapPointsCnt() {
        return mapPointsCnt;
    }

    public int getMapPoints() {
        return mapPoints;
    }

    public int getLightCnt() {
        return lightCnt;
    }

    public int getRouteTraitNameTag() {
        return routeTraitNameTag;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public int getHitRestrictType() {
        return hitRestrictType;
    }

    public RGGeoPoint_t getTollPos() {
        return tollPos;
    }

    public int getTollChargePrice() {
        return tollChargePrice;
    }

    public int getPassPoints() {
        return passPoints;
    }

    public int getPassPointsCnt() {
        return passPointsCnt;
    }

    public int getRoadName() {
        return roadName;
    }

    public int getRoadNameCnt() {
        return roadNameCnt;
    }

    public int getTrafficLine() {
        return trafficLine;
    }

    public int getTrafficLineCnt() {
        return trafficLineCnt;
    }

    public int getFutureTrafficTag() {
        return futureTrafficTag;
    }

    public int getFutureTrafficTagETA() {
        return futureTrafficTagETA;
    }

    public RGGeoPoint_t getFutureTrafficPos() {
        return futureTrafficPos;
    }

    public boolean getToastSize() {
        return toastSize;
    }

    public int getToastInfo() {
        return toastInfo;
    }
}
