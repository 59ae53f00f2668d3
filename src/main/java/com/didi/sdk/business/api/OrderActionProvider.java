package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * What the trip detail page does with one of its orders: the order whose chat with the passenger the
 * driver opened (showOrderDetail); release forgets it when the page goes.
 */
public final class OrderActionProvider {

    private static final OrderActionProvider INSTANCE = new OrderActionProvider();

    private volatile IMServiceProvider.IMSessionInfo shownOrder;

    private OrderActionProvider() {
    }

    public static OrderActionProvider getInstance() {
        return INSTANCE;
    }

    /** The driver opens the order's chat with its passenger from the page. */
    public void showOrderDetail(Activity activity, IMServiceProvider.IMSessionInfo order) {
        if (activity == null || activity.isFinishing() || order == null) {
            return;
        }
        shownOrder = order;
        AppLogger.getInstance().info("OrderActionProvider open chat, oid = " + order.getOrderId()
                + ", session = " + BusinessApi.getInstance().getSessionId(order));
    }

    /** The order whose chat was opened last, or null. */
    public IMServiceProvider.IMSessionInfo getShownOrder() {
        return shownOrder;
    }

    public void release() {
        shownOrder = null;
    }
}
