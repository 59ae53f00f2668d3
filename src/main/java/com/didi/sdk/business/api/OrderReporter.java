package com.didi.sdk.business.api;

/** The order-grab reports under the name some callers use: hands out {@link StriveOrderTracker}. */
public final class OrderReporter {

    private OrderReporter() {
    }

    public static StriveOrderTracker getInstance() {
        return StriveOrderTracker.getInstance();
    }
}
