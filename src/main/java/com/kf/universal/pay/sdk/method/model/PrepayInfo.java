package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The pay server's answer to placing the payment: resultType 1 to pay through the channel,
 * 2 and 4 paid, 3 signed and paid, 5 closed; the channel's own parameters.
 */
public class PrepayInfo implements Serializable {

    public int resultType;
    public int payChannel;
    public String outTradeId;
    public WXPayParams wxPayParams;
    public String aliPayParams;
    public UnionPayParams unionPayParams;
    public MonthPayModel monthPayParams;

    /** What the WeChat app needs to pay. */
    public static class WXPayParams implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
        public String packageValue;
    }

    public static class UnionPayParams implements Serializable {
        public String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
