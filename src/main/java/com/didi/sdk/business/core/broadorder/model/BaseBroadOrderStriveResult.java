package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * A server answer about one order (strive, refuse, cancel): errno / errmsg, the order id, and
 * which result it is ({@link StriveResultType}).
 */
public class BaseBroadOrderStriveResult extends BaseNetResponse {

    @SerializedName("oid")
    public String oid;
    @StriveResultType
    public transient int striveType;

    public String getOrderID() {
        return oid;
    }

    public void setOrderID(String oid) {
        this.oid = oid;
    }

    public StriveOrderResultCode getStriveOrderResultCode() {
        return StriveOrderResultCode.fromErrno(errno);
    }
}
