/*
 * Stands in for the native route-guidance engine's RGNaviGuidePbData_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

/**
 * Holds a guidance data record's fields in Java, where the SWIG binding reads them from the native
 * struct. No field is ever assigned, so every count is 0, every record pointer null, every string
 * empty and routeId zero. A caller that loops over a count and its array therefore does nothing.
 */
public class RGNaviGuidePbData_t {
    private RGDITrafficImage_t jamImageInfo;
    private int jamImageCnt = 0;
    private RGReasonForUnreasonableRoute_t reasonInfo;
    private int reasonCnt = 0;
    private int eta = 0;
    private int eda = 0;
    private BigInteger routeId = BigInteger.ZERO;
    private int mapPointsCnt = 0;
    private RGGeoPoint_t mapPoints;
    private int lightCnt = 0;
    private String routeTraitNameTag = "";
    private boolean isCharge = false;
    private String hitRestrictType = "";
    private RGGeoPoint_t tollPos;
    private String tollChargePrice = "";
    private RGPassingPoint_t passPoints;
    private int passPointsCnt = 0;
    private RGRoadName_t roadName;
    private int roadNameCnt = 0;
    private RGTrafficLine_t trafficLine;
    private int trafficLineCnt = 0;
    private String futureTrafficTag = "";
    private String futureTrafficTagETA = "";
    private RGGeoPoint_t futureTrafficPos;
    private int toastSize = 0;
    private RGToastInfo_t toastInfo;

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

    public BigInteger getRouteId() {
        return routeId;
    }

    public int getMapPointsCnt() {
        return mapPointsCnt;
    }

    public RGGeoPoint_t getMapPoints() {
        return mapPoints;
    }

    public int getLightCnt() {
        return lightCnt;
    }

    public String getRouteTraitNameTag() {
        return routeTraitNameTag;
    }

    public boolean getIsCharge() {
        return isCharge;
    }

    public String getHitRestrictType() {
        return hitRestrictType;
    }

    public RGGeoPoint_t getTollPos() {
        return tollPos;
    }

    public String getTollChargePrice() {
        return tollChargePrice;
    }

    public RGPassingPoint_t getPassPoints() {
        return passPoints;
    }

    public int getPassPointsCnt() {
        return passPointsCnt;
    }

    public RGRoadName_t getRoadName() {
        return roadName;
    }

    public int getRoadNameCnt() {
        return roadNameCnt;
    }

    public RGTrafficLine_t getTrafficLine() {
        return trafficLine;
    }

    public int getTrafficLineCnt() {
        return trafficLineCnt;
    }

    public String getFutureTrafficTag() {
        return futureTrafficTag;
    }

    public String getFutureTrafficTagETA() {
        return futureTrafficTagETA;
    }

    public RGGeoPoint_t getFutureTrafficPos() {
        return futureTrafficPos;
    }

    public int getToastSize() {
        return toastSize;
    }

    public RGToastInfo_t getToastInfo() {
        return toastInfo;
    }
}
