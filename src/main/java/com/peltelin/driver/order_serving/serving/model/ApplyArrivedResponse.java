package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of dApplyArrived: asked when the driver taps "arrived" far from the pick-up; an
 * intercept model is the dialog that the app shows instead of arriving.
 */
public class ApplyArrivedResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public ApplyArrivedData data;

    public InterceptModel getInterceptModel() {
        return data != null ? data.interceptModel : null;
    }

    public static class ApplyArrivedData implements Serializable {
        @SerializedName("intercept_data")
        public InterceptModel interceptModel;
    }
}
