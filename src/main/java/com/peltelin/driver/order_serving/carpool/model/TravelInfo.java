package com.peltelin.driver.order_serving.carpool.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The travel (a carpool trip serving several orders) that an order belongs to. Travel status:
 * 2 arriving, 3 in progress, 4 and above ended.
 */
public class TravelInfo implements Serializable {

    @SerializedName("travel_id")
    public String travelId;
    @SerializedName("travel_status")
    public Integer travelStatus;

    public String getTravelId() {
        return travelId;
    }

    public Integer getTravelStatus() {
        return travelStatus;
    }
}
