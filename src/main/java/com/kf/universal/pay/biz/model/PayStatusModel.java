package com.kf.universal.pay.biz.model;

/** The pay server's pay status of the order (see PayInfo) as the cashier asks for it. */
public class PayStatusModel {

    public int payStatus;
    public int payStatusDetail;
    public String statusMsg;
}
