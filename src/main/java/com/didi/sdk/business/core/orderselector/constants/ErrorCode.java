package com.didi.sdk.business.core.orderselector.constants;

import com.didi.sdk.business.core.broadorder.BroadOrderConstants;

/**
 * The errnos of the order list's answers (the list and the grab): success, the order list or the grab
 * is not allowed for the driver now, the driver has to go online first.
 */
public enum ErrorCode {
    SUCCESS(BroadOrderConstants.HttpResponseCode.SUCCESS),
    DISALLOW(BroadOrderConstants.HttpResponseCode.ORDER_ACCOUNT_DISABLE),
    START_OFF_INTERCEPT(BroadOrderConstants.HttpResponseCode.RESPONSE_END_OFF_CAR);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
