package com.didi.sdk.business.api;

import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;

/** The order the driver is being offered now: the one in the broadcast-order cache, if any. */
public final class OrderContext {

    private OrderContext() {
    }

    /** Null when the cache is empty. */
    public static BroadOrderI getCurrentOrder() {
        return BroadOrderBusinessService.getInstance().getCurrentOrder();
    }
}
