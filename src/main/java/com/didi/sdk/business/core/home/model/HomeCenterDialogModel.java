package com.didi.sdk.business.core.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * A message that home shows at its top for a while (HomeTopPushMsgView): its icon, title and sub
 * title in the title colour on the background colour, how long it shows (seconds, at most five) and
 * where a tap leads (a link and its jump type, as ToolNavigator takes them).
 */
public class HomeCenterDialogModel {
    @SerializedName("msg_id")
    public String msgId;
    @SerializedName("title")
    public String title;
    @SerializedName("title_color")
    public String titleColor;
    @SerializedName("sub_title")
    public String subTitle;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("bg_color")
    public String bgColor;
    @SerializedName("show_duration")
    public Integer showDuration;
    @SerializedName("jump_url")
    public String jumpUrl;
    @SerializedName("jump_type")
    public Integer jumpType;
}
