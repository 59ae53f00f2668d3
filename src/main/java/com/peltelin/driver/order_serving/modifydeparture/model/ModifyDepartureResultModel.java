package com.peltelin.driver.order_serving.modifydeparture.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of dUpdateDeparture: the pick-up point as the passenger changed it. It is also the
 * payload of the "action_departure_modified_by_passenger" broadcast.
 */
public class ModifyDepartureResultModel extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data data;

    /** The new pick-up point, or null when the answer has none. */
    public Data getDeparture() {
        return data;
    }

    public Data getDepartureInfo() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("oid")
        public String orderId;
        @SerializedName("from_lat")
        public Double fromLat;
        @SerializedName("from_lng")
        public Double fromLng;
        @SerializedName("from_name")
        public String fromAddr;
        @SerializedName("from_poi_id")
        public String fromPoiId;
        /** Text spoken to the driver about the change. */
        @SerializedName("tts")
        public String tts;

        public String getOid() {
            return orderId;
        }

        public Double getLat() {
            return fromLat;
        }

        public Double getLng() {
            return fromLng;
        }

        public String getAddress() {
            return fromAddr;
        }

        public String getPoiId() {
            return fromPoiId;
        }
    }
}
