package com.didi.sdk.business.api;

/** The order-action reports under the name some callers use: hands out {@link StriveOrderTracker}. */
public final class Tracker {

    private Tracker() {
    }

    public static StriveOrderTracker getInstance() {
        return StriveOrderTracker.getInstance();
    }
}
