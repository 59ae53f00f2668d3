package com.peltelin.driver.order_serving.serving.component.passengerinfo.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dCancelOrder: the order is cancelled; a text to speak and a toast to show. */
public class CancelInfoResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public CancelInfoData data;

    public static class CancelInfoData implements Serializable {
        @SerializedName("play_text")
        public String playText;
        @SerializedName("toast")
        public String toast;
    }
}
