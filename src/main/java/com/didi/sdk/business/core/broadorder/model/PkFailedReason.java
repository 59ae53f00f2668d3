package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Why another driver got the order (the PK result the strive-fail answer carries): the reason
 * type (its tens digit: 1 distance, 2 transaction rate, 3 refusals) and the two drivers' figures.
 */
public class PkFailedReason implements Serializable {
    @SerializedName("reason_type")
    public Integer reasonType;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("compare_data")
    public CompareDriverData compareData;

    /** The figures of the driver who lost and the one who won; "{...}" marks a highlighted part. */
    public static class CompareDriverData implements Serializable {
        @SerializedName("failed_distance")
        public String failedDistance;
        @SerializedName("success_distance")
        public String successDistance;
        @SerializedName("failed_transaction_rate")
        public String failedTransactionRate;
        @SerializedName("success_transaction_rate")
        public String successTransactionRate;
        @SerializedName("failed_refuse_num")
        public String failedRefuseNum;
    }
}
