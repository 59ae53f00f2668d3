package com.didi.sdk.business.core.orderselector.api;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.PageRouter;

/**
 * Opens the order pick hall, where a driver picks an order from the open ones. The module's own screens are not part of the app, so this opens its web page on the app's
 * web host.
 */
public final class OrderSelectorApi {

    private static final OrderSelectorApi INSTANCE = new OrderSelectorApi();

    public static OrderSelectorApi getInstance() {
        return INSTANCE;
    }

    /** True when a page was opened. */
    public boolean openOrderPickHall(Context context) {
        return PageRouter.getInstance().openWebPage(context, HostResolver.getInstance().getDefaultUrl() + "/orderpickhall");
    }
}
