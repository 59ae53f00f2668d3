package com.sdk.poibase.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A place as the POI server sends it. */
public class RpcPoi implements Serializable {
    public RpcPoiBaseInfo base_info;
    public RpcPoiExtendInfo extend_info;
    public ArrayList<RpcPoi> sub_poi_list;
    public String searchId;
    public String lang;
    public int status;
    public long saveTime;
    public long curTimeMills;

    public RpcPoi() {
    }

    public RpcPoi(RpcPoiBaseInfo baseInfo) {
        this.base_info = baseInfo;
    }

    public boolean hasBaseInfo() {
        return base_info != null;
    }

    /** A place with its facts and a point set (not 0,0). */
    public boolean isBaseInfoValid() {
        return base_info != null && (base_info.lat != 0 || base_info.lng != 0);
    }

    public boolean isValid() {
        return isBaseInfoValid();
    }

    /** A place at a station (the POI server tags it "station"). */
    public boolean isStation() {
        return base_info != null && "station".equals(base_info.specialPoiTag);
    }

    public ArrayList<RpcPoi> getSubPois() {
        return sub_poi_list;
    }

    @Override
    public String toString() {
        return "RpcPoi{" + base_info + "}";
    }
}
