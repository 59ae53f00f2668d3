/*
 * Reads the order-cancelled push by hand from a JSONObject rather than through Gson. It can also
 * turn the cancel into a BroadOrderStriveResult, so the cancel travels the same path as strive
 * answers. A push without an order id is dropped at parsing.
 */
package com.didi.sdk.business.core.broadorder.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/** The order-cancelled push: the passenger cancelled the broadcast order. */
public class BroadOrderResultCancelled {
    @SerializedName("oid")
    public String mOrderId;
    @SerializedName("reason")
    public String reason;
    @StriveResultType
    public int striveType = StriveResultType.ORDER_CANCEL_PUSH;

    public String getOrderID() {
        return mOrderId;
    }

    /** @return null when the push names no order */
    @Nullable
    public static BroadOrderResultCancelled fromJson(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        // With an empty default, a missing oid and an empty oid both give "", and so null below.
        String oid = json.optString("oid", "");
        if (oid.isEmpty()) {
            return null;
        }
        BroadOrderResultCancelled cancelled = new BroadOrderResultCancelled();
        cancelled.mOrderId = oid;
        // A missing reason becomes "" rather than null.
        cancelled.reason = json.optString("reason", "");
        return cancelled;
    }

    /** The cancel as a strive result (ORDER_CANCEL_PUSH) for the pages that show strive results. */
    public static BroadOrderStriveResult toStriveResult(@Nullable BroadOrderResultCancelled cancelled) {
        // A null cancel still yields a result, with null oid and errmsg but the cancelled errno
        // and the cancel type.
        BroadOrderStriveResult result = new BroadOrderStriveResult(cancelled != null ? cancelled.mOrderId : null);
        result.errno = com.didi.sdk.business.core.broadorder.BroadOrderConstants.HttpResponseCode.ORDER_CANCELLED;
        result.errmsg = cancelled != null ? cancelled.reason : null;
        result.striveType = StriveResultType.ORDER_CANCEL_PUSH;
        return result;
    }

    @Override
    public String toString() {
        return "BroadOrderResultCancelled{oid=" + mOrderId + ", reason=" + reason + "}";
    }
}
