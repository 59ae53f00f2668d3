package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;

/**
 * Pages over which a force-played broadcast order may show even though they take no new orders:
 * the broadcast-order page itself, whose order the forced one replaces.
 */
public final class PageAllowListManager {

    private static final PageAllowListManager INSTANCE = new PageAllowListManager();

    public static PageAllowListManager getInstance() {
        return INSTANCE;
    }

    private PageAllowListManager() {
    }

    public boolean isAllowedOrderPage(@Nullable Activity activity) {
        return activity != null && BroadOrderBusinessService.getInstance().isOrderActivity(activity);
    }
}
