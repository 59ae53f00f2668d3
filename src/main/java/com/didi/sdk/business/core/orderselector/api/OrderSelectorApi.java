package com.didi.sdk.business.core.orderselector.api;

import android.content.Context;

import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;

/**
 * Opens the order pick hall, where a driver picks an order from the open ones: the order chooser
 * (OrderSelectorActivity) with its instant order list.
 */
public final class OrderSelectorApi {

    private static final OrderSelectorApi INSTANCE = new OrderSelectorApi();

    public static OrderSelectorApi getInstance() {
        return INSTANCE;
    }

    /** True when a page was opened. */
    public boolean openOrderPickHall(Context context) {
        if (context == null) {
            return false;
        }
        OrderSelectorActivity.start(context);
        return true;
    }
}
