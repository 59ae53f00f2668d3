package com.didi.sdk.business.core.broadorder.model;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The answer to grabbing a broadcast order, from dStriveOrder / dQueryStriveStatus or from the
 * strive-succeed / strive-fail pushes. A failure may carry the reason shown in the PK dialog.
 */
public class BroadOrderStriveResult extends BaseBroadOrderStriveResult {

    /** Why another driver got the order (PK result), shown to the driver. */
    @SerializedName("pk_reason")
    public String pkReason;
    @SerializedName("show_pk_reason")
    public int showPkReason;
    @SerializedName("pk_failed_reason")
    public PkFailedReason pkFailedReason;

    @Nullable
    public transient BroadOrder order;

    public BroadOrderStriveResult() {
    }

    public BroadOrderStriveResult(String oid) {
        this.oid = oid;
    }

    public void setOrder(@Nullable BroadOrder order) {
        this.order = order;
    }

    @Nullable
    public BroadOrder getOrder() {
        return order;
    }

    /** Reads an HTTP answer; null for an empty or broken one. */
    @Nullable
    public static BroadOrderStriveResult parse(@Nullable String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, BroadOrderStriveResult.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Reads the strive-succeed push. */
    @Nullable
    public static BroadOrderStriveResult fromSucceedJson(@Nullable JSONObject json) {
        BroadOrderStriveResult result = json != null ? parse(json.toString()) : null;
        if (result != null) {
            result.errno = 0;
            result.striveType = StriveResultType.STRIVE_SUCCEED;
        }
        return result;
    }

    /** Reads the strive-fail push; an errno of 0 there still means failure. */
    @Nullable
    public static BroadOrderStriveResult fromFailJson(@Nullable JSONObject json) {
        BroadOrderStriveResult result = json != null ? parse(json.toString()) : null;
        if (result != null) {
            if (result.errno == 0) {
                result.errno = com.didi.sdk.business.core.broadorder.BroadOrderConstants.HttpResponseCode.ORDER_STRIVE_FAILED;
            }
            result.striveType = StriveResultType.STRIVE_FAIL;
        }
        return result;
    }

    @Override
    public String toString() {
        return "BroadOrderStriveResult{oid=" + oid + ", errno=" + errno + ", errmsg=" + errmsg + "}";
    }
}
