package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The insurance entry under the sign list: shown when isShow is 1, its icon and arrow, its text
 * (braced parts highlighted), the page it opens, and whether the payer is insured (check 1).
 */
public class Insurance implements Serializable {

    @SerializedName("is_show")
    public int isShow;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("arrow_url")
    public String arrowUrl;
    @SerializedName("rich_text")
    public String richText;
    @SerializedName("text_url")
    public String textUrl;
    @SerializedName("check")
    public int check;
}
