package com.sdk.poibase.model.reversegeo;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/** The POI server's answer to a reverse geocoding: the places at the point, nearest first. */
public class ReverseGeoResult implements Serializable {
    public int errno;
    public String errmsg;
    public int city_id;
    public String city_name;
    public ArrayList<RpcPoi> rego_result;
}
