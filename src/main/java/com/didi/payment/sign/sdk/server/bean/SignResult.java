package com.didi.payment.sign.sdk.server.bean;

import com.google.gson.annotations.SerializedName;

/** The sign server's answer to a sign request: where the channel's contract page is. */
public class SignResult {

    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    /** The contract's web page. */
    @SerializedName("sign_url")
    public String signUrl;
    /** What the channel's app opens the contract with (a link, or the request as JSON). */
    @SerializedName("new_sign_url")
    public String newSignUrl;
    /** Where to get the channel's app. */
    @SerializedName("download_url")
    public String downLoadUrl;
}
