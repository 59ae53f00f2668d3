package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A stop on the way that the passenger added to the order. status 0 is still to be passed; any
 * other value has been passed or dropped.
 */
public class StopoverPoint implements Serializable {

    @SerializedName("stop_id")
    public int stopId;
    @SerializedName("poi_id")
    public String poiId;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("status")
    public int status;
}
