package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

/** The pay server's answer to a verify: whether the channel's account is the payer's. */
public class IdentityBean {

    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    /** 1: the channel's account belongs to the payer. */
    @SerializedName("identity_exist")
    public int idnetityExist;
}
