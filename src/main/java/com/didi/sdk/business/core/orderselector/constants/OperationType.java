package com.didi.sdk.business.core.orderselector.constants;

/**
 * What the driver (or the page) did that asks the order list again; sent with the request as
 * "operation".
 */
public enum OperationType {
    FIRST_IN(1),
    PULL_TO_REFRESH(2),
    PULL_TO_LOAD_MORE(3),
    AUTO_REFRESH(4),
    SORT_TYPE_CHANGED(5),
    ORDER_GRAB_FAIL(6),
    GRAB_ORDER(7);

    private final int code;

    OperationType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
