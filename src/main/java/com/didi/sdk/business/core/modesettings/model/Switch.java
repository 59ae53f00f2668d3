package com.didi.sdk.business.core.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One switch of the listen-mode page: its key, text and whether it is on (1) or off (0). */
public class Switch implements Serializable {
    public String key;
    public String title;
    public String desc;
    @SerializedName("status")
    public int status;

    public boolean isOn() {
        return status == 1;
    }

    public void setOn(boolean on) {
        status = on ? 1 : 0;
    }
}
