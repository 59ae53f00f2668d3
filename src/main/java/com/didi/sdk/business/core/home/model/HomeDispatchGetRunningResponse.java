package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;
/**
 * Answer of dGetRunningDispatchs: the dispatches that the driver is running.
 */
public class HomeDispatchGetRunningResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("dispatch_ids")
        public List<String> dispatchIds;
    }
}
