package com.didi.payment.sign.sdk.server.bean;

import com.google.gson.annotations.SerializedName;

/** The sign server's answer to ending a contract. */
public class SignCancelResult {

    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
}
