package com.kf.universal.pay.sdk.method.model;

import com.google.gson.Gson;

import java.io.Serializable;

/** What the monthly pay (Hebe) needs for one order. */
public class MonthPayModel implements Serializable {

    public String orderId;
    public String bizInfo;
    public long actualAmount;
    public String contractInfo;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
