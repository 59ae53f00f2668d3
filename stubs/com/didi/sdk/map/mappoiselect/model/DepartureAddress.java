/*
 * Holds a pick-up point with its shown name, station, fences, source and POI type; getAddress,
 * getRpcPoi and getPoi return the same RpcPoi, and setFenceInfos turns null into an empty list, so
 * getFenceInfos never gives null.
 */
package com.didi.sdk.map.mappoiselect.model;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationV2Info;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's departure pin: the pick-up point the departure pin stands on,
 * with the station and fences it lies in and what moved the pin there (source, extra).
 */
public class DepartureAddress implements Serializable {
    private final RpcPoi address;
    private final boolean recommendPoi;
    private final String displayName;
    private String source;
    private String sourceExtra;
    private StationV2Info stationInfo;
    private List<FenceInfo> fenceInfos = new ArrayList<>();
    private int poiType;

    public DepartureAddress(RpcPoi address, boolean recommendPoi, String displayName) {
        this.address = address;
        this.recommendPoi = recommendPoi;
        this.displayName = displayName;
    }

    public boolean isRecommendPoi() {
        return recommendPoi;
    }

    public RpcPoi getAddress() {
        return address;
    }

    public RpcPoi getRpcPoi() {
        return address;
    }

    public RpcPoi getPoi() {
        return address;
    }

    /** The name the pin shows: the one it was given, else the place's. */
    public String getPoiName() {
        if (displayName != null && !displayName.isEmpty()) {
            return displayName;
        }
        return address != null && address.base_info != null ? address.base_info.displayname : "";
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceExtra() {
        return sourceExtra;
    }

    public void setSourceExtra(String sourceExtra) {
        this.sourceExtra = sourceExtra;
    }

    public StationV2Info getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(StationV2Info stationInfo) {
        this.stationInfo = stationInfo;
    }

    public List<FenceInfo> getFenceInfos() {
        return fenceInfos;
    }

    public void setFenceInfos(List<FenceInfo> fenceInfos) {
        this.fenceInfos = fenceInfos != null ? fenceInfos : new ArrayList<FenceInfo>();
    }

    public int getPoiType() {
        return poiType;
    }

    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }
}
