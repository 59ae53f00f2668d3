package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** Answer of dEndCharge: the bill of the order whose trip just ended. */
public class NOrderEndChargeResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public EndChargeData mData;

    public static class EndChargeData implements Serializable {
        /** The bill's lines, in the order the bill page lists them. */
        @SerializedName("bill_info")
        public ArrayList<OrderFeeInfo> bill_info;
        @SerializedName("total_fee")
        public String total_fee;
        @SerializedName("fee_title")
        public String fee_title;
        @SerializedName("bill_txt")
        public String bill_txt;
        @SerializedName("fee_txt")
        public String fee_txt;
        @SerializedName("sub_tips")
        public String sub_tips;
        @SerializedName("tags")
        public ArrayList<TagEntity> tagEntities;
        @SerializedName("customer_link")
        public String customerLink;
    }

    /** One line of the bill; an editable line (tolls, parking...) takes the driver's amount. */
    public static class OrderFeeInfo implements Serializable {
        @SerializedName("fee_key")
        public String fee_key;
        @SerializedName("fee_label")
        public String fee_label;
        @SerializedName("fee_value")
        public String fee_value;
        @SerializedName("fee_type")
        public int fee_type;
    }
}
