package com.didi.sdk.business.core.modesettings.model;

import java.io.Serializable;

/** The freight-order section: its text and an extra line (e.g. a link to its page). */
public class GoodOrderInfo implements Serializable {
    public String info;
    public String extra;
    public String url;

    public String getInfo() {
        return info;
    }

    public String getExtra() {
        return extra;
    }
}
