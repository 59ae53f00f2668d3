package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;

/**
 * Shows the broadcast-order page (grab or assign) for the order in the broadcast-order cache, over
 * the page in front, or from the app's context when no page is open.
 */
public final class OrderRouter {

    private static final OrderRouter INSTANCE = new OrderRouter();

    public static OrderRouter getInstance() {
        return INSTANCE;
    }

    private OrderRouter() {
    }

    /** @param fromPageType the page type of the page in front (PageRouter.getPageType), logged */
    public void showOrderPage(@Nullable String fromPageType) {
        AppLogger.getLogger().info("OrderRouter -> showOrderPage over " + fromPageType);
        Activity top = AppContextProvider.getInstance().getTopActivity();
        Context context = top != null && !top.isFinishing() ? top : AppContextProvider.getInstance().getAppContext();
        BroadOrderActivity.start(context);
    }
}
