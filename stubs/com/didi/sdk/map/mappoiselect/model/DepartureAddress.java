package com.didi.sdk.map.mappoiselect.model;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationV2Info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's departure-pin library (issue 16): the pick-up address the departure pin
 * stands on, as the pin reports it. It holds the place, whether the server recommended it, the name
 * shown, where it came from (source, sourceExtra), the fences and the station around it, and the
 * place's kind (poiType). The confirm page hands it back to its caller, so it is Serializable.
 */
public class DepartureAddress implements Serializable {
    private final RpcPoi address;
    private final boolean recommendPoi;
    private final String poiName;
    private String source = "";
    private String sourceExtra = "";
    private List<FenceInfo> fenceInfos = new ArrayList<>();
    private StationV2Info stationInfo;
    private int poiType;

    public DepartureAddress(RpcPoi address, boolean recommendPoi, String poiName) {
        this.address = address;
        this.recommendPoi = recommendPoi;
        this.poiName = poiName;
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

    public boolean isRecommendPoi() {
        return recommendPoi;
    }

    public String getPoiName() {
        return poiName;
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

    public List<FenceInfo> getFenceInfos() {
        return fenceInfos;
    }

    public void setFenceInfos(List<FenceInfo> fenceInfos) {
        this.fenceInfos = fenceInfos != null ? fenceInfos : new ArrayList<FenceInfo>();
    }

    public StationV2Info getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(StationV2Info stationInfo) {
        this.stationInfo = stationInfo;
    }

    public int getPoiType() {
        return poiType;
    }

    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }

    @Override
    public String toString() {
        return "DepartureAddress{" + poiName + ", source=" + source + ", recommended=" + recommendPoi + "}";
    }
}
