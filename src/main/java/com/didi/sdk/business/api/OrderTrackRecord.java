package com.didi.sdk.business.api;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The ids of the broadcast orders this driver has taken in this run of the app (OrderNotifier
 * records them), so a taken order is not shown again as a new one.
 */
public final class OrderTrackRecord {

    private static final OrderTrackRecord INSTANCE = new OrderTrackRecord();

    private final Set<String> orderIds = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static OrderTrackRecord getInstance() {
        return INSTANCE;
    }

    private OrderTrackRecord() {
    }

    void add(String orderId) {
        if (orderId != null && !orderId.isEmpty()) {
            orderIds.add(orderId);
        }
    }

    public boolean contains(@Nullable String orderId) {
        return orderId != null && orderIds.contains(orderId);
    }
}
