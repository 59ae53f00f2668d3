package com.kf.universal.pay.sdk.channel.wx;

/** What the WeChat app answered: 0 paid, -1 failed, -2 cancelled; -5 and -9999999 from the app's own checks. */
public class WXPayResult {

    public static final int CODE_OK = 0;
    public static final int CODE_FAILURE = -1;
    public static final int CODE_CANCEL = -2;

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
