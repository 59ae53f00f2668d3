/*
 * Stand-in for the FinPay SDK's result codes (outside code): how a FinPay page or view ended.
 */
package com.fin.pay.pay.model.pay;

public enum FinPaySDKCode {
    Unknow(0),
    Fail(1),
    /** Done: a payment, a verified password, a plan chosen on the FinPay view. */
    Success(2),
    Cancel(3);

    private final int code;

    FinPaySDKCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
