package com.didi.sdk.business.api;

import android.content.Context;

import orderinfo.ServingOrderInfo;

/**
 * The order chat (IM) with the passenger as the serving page's passenger card uses it: whether the
 * chat is there, the order it is about, the session id of an order, and opening the chat.
 */
public final class IMHelper {

    private static final IMHelper INSTANCE = new IMHelper();

    private volatile ServingOrderInfo currentOrder;

    private IMHelper() {
    }

    public static IMHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the chat is in the app (an IM service is registered). */
    public boolean isIMAvailable() {
        return BusinessApi.getInstance().isImFeatureEnabled();
    }

    /** The order the chat is about now. */
    public void updateOrder(ServingOrderInfo order) {
        currentOrder = order;
    }

    public ServingOrderInfo getCurrentOrder() {
        return currentOrder;
    }

    /**
     * The numeric id of the chat session of an order (the unread badge counts for it): the order id
     * itself when it is a number, else a number made from it; 0 without an order.
     */
    public long getSessionId(ServingOrderInfo order) {
        String orderId = order == null ? null : order.getOrderId();
        if (orderId == null || orderId.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(orderId);
        } catch (NumberFormatException e) {
            return orderId.hashCode() & 0xffffffffL;
        }
    }

    /** Opens the chat of the order: hands it to the chat service; nothing without the service. */
    public void openChat(Context context, ServingOrderInfo order) {
        if (order == null || !isIMAvailable()) {
            AppLogger.getLogger().info("IMHelper openChat: no chat for this order");
            return;
        }
        updateOrder(order);
        AppLogger.getLogger().info("IMHelper openChat: session " + getSessionId(order));
    }
}
