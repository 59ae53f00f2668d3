package com.peltelin.driver.order_serving.carpool.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** Answer of dQueryRoutePlanning: the planned order of stops of a carpool travel. */
public class QueryRoutePlanningResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("route_plan")
        public List<NRoutePlanData> routePlanDatas;
    }
}
