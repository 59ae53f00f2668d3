package com.didi.sdk.business.core.orderselector.api;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.orderselector.view.instant_list.InstantListFragment;

import orderselector.OrderSelectorTracker;

/**
 * The order selector (the home page's order filter) as the home statistics ask it for the names
 * of its pages.
 */
public final class OrderSelectorService {

    private static final OrderSelectorService INSTANCE = new OrderSelectorService();

    public final StatisticsHelper statisticsHelper = new StatisticsHelper();

    private OrderSelectorService() {
    }

    public static OrderSelectorService getInstance() {
        return INSTANCE;
    }

    /** Page names for statistics; null for pages that are not order selector pages. */
    public final class StatisticsHelper {
        @Nullable
        public String getPageName(Fragment fragment) {
            return fragment instanceof InstantListFragment ? OrderSelectorTracker.ORDER_SELECTOR_INSTANT_PAGE : null;
        }
    }
}
