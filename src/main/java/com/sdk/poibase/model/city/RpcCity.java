package com.sdk.poibase.model.city;

import java.io.Serializable;

/** A city of the POI server's city list. */
public class RpcCity implements Serializable {
    public int cityId;
    public String name;
    public double lat;
    public double lng;
}
