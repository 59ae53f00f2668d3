package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/** One deduction of the bill (a coupon, a ride credit), with the channel it belongs to. */
public class DeductionDetail implements Serializable {

    public int channelId;
    public String name;
    public String value;
    public String deductionUrl;
}
