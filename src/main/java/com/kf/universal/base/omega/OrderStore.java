package com.kf.universal.base.omega;

import com.kf.universal.open.param.UniversalPayParams;

/**
 * The order the cashier is open for, kept for the parts that have no params of their own (the
 * event reports, the bill views).
 */
public final class OrderStore {

    public static final OrderStore INSTANCE = new OrderStore();

    /** What the bill views read about the order. */
    public static class OrderInfo {
        /** The order belongs to an outside platform. */
        public boolean isThird;
    }

    private UniversalPayParams payParams;
    private OrderInfo orderInfo;
    private boolean totalFeeHidden;
    private boolean kflower;
    private boolean cardStyle;

    private OrderStore() {
    }

    public synchronized void saveParams(UniversalPayParams params) {
        payParams = params;
    }

    public synchronized void updatePayParams(UniversalPayParams params) {
        payParams = params;
    }

    public synchronized UniversalPayParams getPayParams() {
        return payParams;
    }

    public synchronized OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public static boolean isTotalFeeHidden() {
        return INSTANCE.totalFeeHidden;
    }

    /** The pages take the flower product's look (shadowed cards). */
    public static boolean isKflower() {
        return INSTANCE.kflower;
    }

    /** The bill's detail is drawn as a card. */
    public static boolean isCardStyle() {
        return INSTANCE.cardStyle;
    }
}
