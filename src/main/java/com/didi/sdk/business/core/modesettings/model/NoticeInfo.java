package com.didi.sdk.business.core.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The notice at the top of the listen-mode page. */
public class NoticeInfo implements Serializable {
    public String text;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("background_color")
    public String backgroundColor;
    public String icon;
}
