package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The pay server's answer for one order's cashier: its pay status, the bill and the pay methods.
 * Pay status: 1 to pay, 2 paying, 3 and 5 paid, 4 failed, 7 closed, 8 the bill being fetched again.
 */
public class PayInfo implements Serializable {

    public int payStatus;
    public int payStatusDetail;
    public String statusMsg;
    public String toast_message;
    public BillBasic billBasic;
    public BillDetail billDetail;
    public ContractInfo contractInfo;
    public GuarantyObject guarantyObject;
    public String extra;
}
