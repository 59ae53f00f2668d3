/*
 * Gson model of the virtual-phone answer; the number sits under data.phone, so callers check data
 * for null before reading mPhone.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dGetVirtualPhone: the masked number that reaches the passenger. */
public class NGetVirtualPhoneResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public VirtualPhoneData data;

    public static class VirtualPhoneData implements Serializable {
        @SerializedName("phone")
        public String mPhone;
    }
}
