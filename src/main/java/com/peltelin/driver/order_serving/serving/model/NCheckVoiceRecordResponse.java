package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** Answer of dCheckVoiceRecord: orders whose trip recording goes on after the trip. */
public class NCheckVoiceRecordResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("order_list")
        public ArrayList<RecordData> orderList;

        public static class RecordData implements Serializable {
            @SerializedName("oid")
            public String orderId;
            @SerializedName("base_product_id")
            public String baseProductId;
            /** Seconds to keep recording; null or not positive means none. */
            @SerializedName("voice_record_extension_time")
            public Integer voiceRecordExtensionTime;
        }
    }
}
