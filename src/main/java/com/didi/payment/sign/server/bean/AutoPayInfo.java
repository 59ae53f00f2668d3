package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An automatic switch the sign list offers beside the contracts: its icon, title and whether it is off. */
public class AutoPayInfo implements Serializable {

    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("title")
    public String title;
    /** The switch is off. */
    @SerializedName("closed")
    public boolean closed;
}
