package com.didi.sdk.business.core.broadorder.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What every broadcast order has: its id, where it came from, how long the driver has to answer
 * (mTWait seconds, shown as mTWaitDesc) and when it expires.
 */
public class BaseBroadOrder implements Serializable {

    @SerializedName("oid")
    public String mOid;
    @SerializedName("from")
    public String mFrom;
    /** Seconds the driver has to grab or refuse. */
    @SerializedName("t_wait")
    public int mTWait;
    @SerializedName("t_wait_desc")
    public String mTWaitDesc;
    /** Expiry as epoch milliseconds; 0 means it does not expire. */
    @SerializedName("expire_time")
    public long expireTime;
    /** 1 when the server dispatches the order to this driver (no grabbing needed). */
    @SerializedName("is_dispatch")
    public int isDispatch;

    public String getOid() {
        return mOid;
    }

    public boolean isDispatchOrder() {
        return isDispatch == 1;
    }

    public boolean isExpired() {
        return TextUtils.isEmpty(mOid) || (expireTime > 0 && System.currentTimeMillis() > expireTime);
    }
}
