package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

/** The account server's answer to a WeChat auth code: the payer's WeChat id. */
public class UnionIdBean {

    public static class DataBean {
        @SerializedName("openid")
        public String openid;
    }

    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    @SerializedName("data")
    public DataBean data;
}
