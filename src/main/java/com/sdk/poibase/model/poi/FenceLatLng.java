package com.sdk.poibase.model.poi;

import java.io.Serializable;

/** A corner of a fence's polygon, as the POI server sends it. */
public class FenceLatLng implements Serializable {
    public double lat;
    public double lng;
}
