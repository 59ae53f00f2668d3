package com.didi.sdk.business.api;

/**
 * Hears that the driver took a broadcast order (it goes to the serving page) and records it in
 * {@link OrderTrackRecord}.
 */
public final class OrderNotifier {

    private static final OrderNotifier INSTANCE = new OrderNotifier();

    public static OrderNotifier getInstance() {
        return INSTANCE;
    }

    private OrderNotifier() {
    }

    public void notifyOrderTaken(String orderId) {
        AppLogger.getLogger().info("OrderNotifier -> order taken " + orderId);
        OrderTrackRecord.getInstance().add(orderId);
    }
}
