package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;
import java.util.List;

/**
 * One pay method as the pay server lists it: its channel id (126 balance, 127 WeChat, 128 Alipay,
 * 209 UnionPay, 308 monthly pay, 182 FinPay), whether it is chosen and may be chosen, and what
 * paying with it needs (password, signing).
 */
public class UniversalPayChannelResponse implements Serializable {

    public int channel_id;
    public String channel_name;
    public String icon_url;
    public String desc;
    public int selected;
    public int canSelect = 1;
    public int canCancel;
    public int needPasswd;
    public int needSign;
    public String url;
    public String realNameStatus;
    public String agreementTitle;
    public List<ContractInfo.Contract> contracts;
    public SignGuideModel signGuideModel;
    public String merchantId;
    public String limitPay;
    public String cashierAppId;
    public String orderId;
    public String saleScene;
    /** 1: shown among the recommended methods. */
    public int recommend;
}
