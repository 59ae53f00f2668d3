package com.didi.sdk.foundation.location.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The city lookup's answer for the driver's position: the request's id, the province and city, the
 * county (its id and name) and, under data, the county and district it resolved.
 */
public class NGeoReverseResponse extends BaseNetResponse {

    @SerializedName("request_id")
    public String requestId;

    public String province;

    public String city;

    @SerializedName("county_id")
    public String countyId;

    @SerializedName("county_name")
    public String countyName;

    public Data data;

    /** The county and district the lookup resolved. */
    public static class Data {

        @SerializedName("county_id")
        public String countyId;

        @SerializedName("county_name")
        public String countyName;

        public String district;
    }
}
