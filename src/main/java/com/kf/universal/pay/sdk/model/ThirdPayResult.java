package com.kf.universal.pay.sdk.model;

/** What an outside pay channel reported for one payment. */
public enum ThirdPayResult {
    PAY_SUCCESS, PAY_FAIL, PAY_CANCEL
}
