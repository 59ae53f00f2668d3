package com.sdk.poibase.model.common;

import java.io.Serializable;

/** A common address (home, company) as the POI server keeps it for a user. */
public class RpcCommonPoi implements Serializable {
    public String poi_id;
    public String name;
    public String displayName;
    public String address;
    public String addressDetail;
    public double latitude;
    public double longitude;
    public int cityId;
    public String cityName;
    public int countryID;
    public String countryCode;
    public String searchId;
    public String srcTag;
    public String specialPoiTag;
    /** 3 home, 4 company. */
    public int type;

    @Override
    public String toString() {
        return "RpcCommonPoi{name=" + name + ", displayName=" + displayName + ", address=" + address
                + ", lat=" + latitude + ", lng=" + longitude + ", type=" + type + "}";
    }
}
