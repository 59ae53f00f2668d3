package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.core.broadorder.BroadOrderConstants;

/** What a strive (grab) answer means, read from its errno. */
public enum StriveOrderResultCode {
    /** The driver got the order. */
    SUCCESS,
    /** Another driver got it first. */
    STRIVED_ORDER,
    /** The passenger cancelled it. */
    ORDER_CANCEL,
    /** Not decided yet: ask again. */
    WAIT,
    /** Any other failure. */
    OTHER;

    public static StriveOrderResultCode fromErrno(int errno) {
        switch (errno) {
            case BroadOrderConstants.HttpResponseCode.SUCCESS:
                return SUCCESS;
            case BroadOrderConstants.HttpResponseCode.ORDER_STRIVED:
                return STRIVED_ORDER;
            case BroadOrderConstants.HttpResponseCode.ORDER_CANCELLED:
                return ORDER_CANCEL;
            case BroadOrderConstants.HttpResponseCode.RESPONSE_DPULLORDER_WAIT:
                return WAIT;
            default:
                return OTHER;
        }
    }
}
