package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dArrived: the driver is at the pick-up; the late texts now count the wait. */
public class NOrderArrivedResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public OrderArrivedData data;

    public static class OrderArrivedData extends com.didi.sdk.business.core.carstatus.api.model.InterceptModel implements Serializable {
        @SerializedName("late_control")
        public OrderLateControl lateControl;
    }
}
