package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The tag picture shown on an order card (e.g. "high fare"). */
public class BroadOrderTagInfo implements Serializable {
    @SerializedName("tag_icon_url")
    public String tagIconUrl;
    @SerializedName("tag_text")
    public String tagText;
}
