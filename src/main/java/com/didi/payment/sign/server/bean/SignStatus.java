package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** The sign server's answer about the payer's contracts: one entry a channel. */
public class SignStatus implements Serializable {

    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    @SerializedName("sign_list")
    public ArrayList<SignInfo> signInfoArrayList;

    /** The entry of the channel, or null when the answer has none. */
    public SignInfo find(int channelId) {
        if (signInfoArrayList != null) {
            for (SignInfo info : signInfoArrayList) {
                if (info != null && info.channelId == channelId) {
                    return info;
                }
            }
        }
        return null;
    }
}
