package com.kf.universal.pay.biz.model;

import com.kf.universal.pay.sdk.method.model.ContractInfo;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import java.util.List;

/**
 * One pay method or deduction as the cashier's lists show it. Its state: 0 and 4 not available,
 * 1 chosen, 2 not chosen, 3 a link to open, 5 being changed; the lists read it under the names
 * below (type, pay type, state, check state, status).
 */
public class UniversalPayItemModel {

    /** The platform's own methods (balance, deductions) and the outside channels. */
    public static final int KIND_INTERNAL = 1;
    public static final int KIND_EXTERNAL = 2;

    public int id;
    public int kind;
    public String name;
    public CharSequence value;
    public String url;
    public String iconURL;
    public CharSequence descFirstLine;
    public String descSecondLine;
    public boolean canCancel;
    public boolean isHidden;
    public boolean recommend;
    public int needSign;
    public String realNameStatus;
    public String agreementTitle;
    public List<ContractInfo.Contract> contracts;
    public SignGuideModel signGuideModel;
    public String merchantId;
    public String limitPay;
    public String cashierAppId;
    public String orderId;
    public String saleScene;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return status;
    }

    public int getPayType() {
        return status;
    }

    public int getState() {
        return status;
    }

    public int getSelectState() {
        return status;
    }

    public int getSelectedState() {
        return status;
    }

    public int getCheckState() {
        return status;
    }

    public void setCheckState(int status) {
        this.status = status;
    }
}
