package com.kf.universal.pay.sdk.method.model;

/** The chosen pay method as the payment is placed: its channel, password and signing needs. */
public class PayParamObject {

    public int channelId;
    public int needPwd;
    public int needSign;
    public SignGuideModel signData;
}
