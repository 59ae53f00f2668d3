package com.peltelin.driver.order_serving.serving.model;


import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The driver's open order in a running-order answer: empty oid means there is none. */
public class NCombineData implements Serializable {

    @SerializedName("oid")
    public String oid;
    @SerializedName("travel_id")
    public String travelId;
}
