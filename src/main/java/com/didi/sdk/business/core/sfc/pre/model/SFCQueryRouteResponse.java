package com.didi.sdk.business.core.sfc.pre.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/** Answer of dQueryRoute: the planned order of a travel's stops, as the route dialog shows it. */
public class SFCQueryRouteResponse extends BaseNetResponse {

    @SerializedName("data")
    private SFCRouteDialogModel data;

    public SFCRouteDialogModel getRouteDialogModel() {
        return data;
    }
}
