package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The pay server's channels a payer can verify (or bind) with, grouped by way of paying. */
public class VerifyBean implements Serializable {

    /** A way of paying and the channels it takes. */
    public static class MethodBean implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("btn_msg")
        public String btnMsg;
        @SerializedName("channel_list")
        public List<ChannelBean> payChannelList;
    }

    /** One pay channel. */
    public static class ChannelBean implements Serializable {
        @SerializedName("channel_id")
        public int channelID;
        @SerializedName("channel_name")
        public String channelName;
        @SerializedName("icon")
        public String icon;
    }

    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    @SerializedName("title")
    public String title;
    @SerializedName("default_channel")
    public int defaultChannel;
    @SerializedName("pay_methods")
    public List<MethodBean> payMethods;
}
