/*
 * Stands in for the native route-guidance engine's mission record (com.didi.hawiinav.swig, the engine's SWIG
 * binding): the mission's id, type, route, title and picture URL (zero-ended character codes), the points it
 * shows and its area's shape and points, and its buttons, each list as its first element and a count.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGBIMission_t {
    private long missionId;
    private int missionType;
    private BigInteger routeId = BigInteger.ZERO;
    private int[] missionTitle;
    private int[] missionPicUrl;
    private RGGeoPoint_t showPoss;
    private long showPossCnt;
    private int shapeType;
    private RGGeoPoint_t missionCoors;
    private long missionCoorsCnt;
    private RGVBIButtonInfo_t buttonInfo;
    private long buttonCnt;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public int getMissionType() {
        return missionType;
    }

    public void setMissionType(int missionType) {
        this.missionType = missionType;
    }

    public BigInteger getRouteId() {
        return routeId;
    }

    public void setRouteId(BigInteger routeId) {
        this.routeId = routeId;
    }

    public int[] getMissionTitle() {
        return missionTitle;
    }

    public void setMissionTitle(int[] missionTitle) {
        this.missionTitle = missionTitle;
    }

    public int[] getMissionPicUrl() {
        return missionPicUrl;
    }

    public void setMissionPicUrl(int[] missionPicUrl) {
        this.missionPicUrl = missionPicUrl;
    }

    public RGGeoPoint_t getShowPoss() {
        return showPoss;
    }

    public void setShowPoss(RGGeoPoint_t showPoss) {
        this.showPoss = showPoss;
    }

    public long getShowPossCnt() {
        return showPossCnt;
    }

    public void setShowPossCnt(long showPossCnt) {
        this.showPossCnt = showPossCnt;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public RGGeoPoint_t getMissionCoors() {
        return missionCoors;
    }

    public void setMissionCoors(RGGeoPoint_t missionCoors) {
        this.missionCoors = missionCoors;
    }

    public long getMissionCoorsCnt() {
        return missionCoorsCnt;
    }

    public void setMissionCoorsCnt(long missionCoorsCnt) {
        this.missionCoorsCnt = missionCoorsCnt;
    }

    public RGVBIButtonInfo_t getButtonInfo() {
        return buttonInfo;
    }

    public void setButtonInfo(RGVBIButtonInfo_t buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    public long getButtonCnt() {
        return buttonCnt;
    }

    public void setButtonCnt(long buttonCnt) {
        this.buttonCnt = buttonCnt;
    }
}
