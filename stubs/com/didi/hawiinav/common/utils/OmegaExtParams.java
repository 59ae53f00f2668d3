package com.didi.hawiinav.common.utils;

/**
 * Stand-in for the navigation SDK's tracking parameters (com.didi.hawiinav.common.utils.OmegaExtParams):
 * the order, driver and page its own tracking events carry; kept here.
 */
public final class OmegaExtParams {
    private static volatile String orderId = "";
    private static volatile String driverId = "";
    private static volatile int sourcePage;

    private OmegaExtParams() {
    }

    public static void setOrderId(String id) {
        orderId = id == null ? "" : id;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setDriverId(String id) {
        driverId = id == null ? "" : id;
    }

    public static String getDriverId() {
        return driverId;
    }

    /** The page the navigation runs in (1 pick-up, 2 send-off). */
    public static void setSourcePage(int page) {
        sourcePage = page;
    }

    public static int getSourcePage() {
        return sourcePage;
    }
}
