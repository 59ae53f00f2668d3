package com.sdk.poibase.model;

import java.io.Serializable;

/** A place's main facts as the POI server sends them. */
public class RpcPoiBaseInfo implements Serializable {
    public String poi_id;
    public String displayname;
    public String address;
    public double lat;
    public double lng;
    public int city_id;
    public String city_name;
    public String coordinate_type;
}
