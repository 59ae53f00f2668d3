package com.sdk.poibase.model;

import java.io.Serializable;

/** A place as the POI server sends it. */
public class RpcPoi implements Serializable {
    public RpcPoiBaseInfo base_info;

    public boolean hasBaseInfo() {
        return base_info != null;
    }

    /** A place with its facts and a point set (not 0,0). */
    public boolean isBaseInfoValid() {
        return base_info != null && (base_info.lat != 0 || base_info.lng != 0);
    }
}
