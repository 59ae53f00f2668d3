package com.sdk.poibase.model;

import java.io.Serializable;

/** A tag the POI server puts on a place (its name and colours). */
public class RpcPoiBaseInfoTag implements Serializable {
    public String name;
    public String contentColor;
    public String backgroundColor;
}
