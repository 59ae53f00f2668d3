package com.didi.sdk.business.api;

import androidx.annotation.Nullable;

import dh.ServingManager;
import orderinfo.ServingOrderInfo;

/** The order the driver serves now (taken and brought into service), as the serving hub keeps it. */
public final class ActiveOrderHolder {

    private static final ActiveOrderHolder INSTANCE = new ActiveOrderHolder();

    private ActiveOrderHolder() {
    }

    public static ActiveOrderHolder getInstance() {
        return INSTANCE;
    }

    /** The order in service, or null. */
    @Nullable
    public ServingOrderInfo getCurrentOrder() {
        return ServingManager.getInstance().getServingService().getServingOrderInfo();
    }
}
