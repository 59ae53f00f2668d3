package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

/** The pay server's answer to a bind: the channel's page that binds the account. */
public class BindUrlBean {

    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    @SerializedName("bind_url")
    public String bindUrl;
}
