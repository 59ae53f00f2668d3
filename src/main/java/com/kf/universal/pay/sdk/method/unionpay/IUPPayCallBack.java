package com.kf.universal.pay.sdk.method.unionpay;

/** The UnionPay app's answer to a payment: "success", "fail" or "cancel". */
public interface IUPPayCallBack {

    void onResult(String result);
}
