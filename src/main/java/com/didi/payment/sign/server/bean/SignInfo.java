package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One pay channel's password-free (withhold) contract, as the sign server lists it. */
public class SignInfo implements Serializable {

    /** The contract is signed. */
    public static final int SIGN_SUCCESS = 1;

    @SerializedName("channel_id")
    public int channelId;
    /** The channel a signed contract can be upgraded to (0: none). */
    @SerializedName("upgrade_channel_id")
    public int upgradeChannelId;
    /** 1 signed, 0 not signed. */
    @SerializedName("sign_status")
    public int signStatus;
    @SerializedName("title")
    public String title;
    /** The sign list's row (adapter.SignListAdapter): icon, the line under the title, the status text, whether it opens. */
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("channel_desc")
    public String channelDesc;
    @SerializedName("button_msg")
    public String buttonMsg;
    @SerializedName("item_clickable")
    public boolean itemClickable;
    /** The upgrade offer's text and button text (upgradeChannelId). */
    @SerializedName("sub_notice_desc")
    public String subNoticeDesc;
    @SerializedName("upgrade_button_msg")
    public String upgradeButtonMsg;
}
