/*
 * Gson model whose data field holds the whole trip end page's detail, read straight into a
 * TripEndDetail with no fields of its own.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dGetOrderFinalDetail: the trip end page's data. */
public class NTripDetailResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public TripEndDetail data;
}
