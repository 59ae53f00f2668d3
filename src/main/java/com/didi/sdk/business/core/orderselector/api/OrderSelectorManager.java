package com.didi.sdk.business.core.orderselector.api;

/**
 * Whether the driver is choosing from the instant order list; a broadcast order waits meanwhile.
 */
public final class OrderSelectorManager {

    private static final OrderSelectorManager INSTANCE = new OrderSelectorManager();

    public volatile boolean selecting;

    public static OrderSelectorManager getInstance() {
        return INSTANCE;
    }

    private OrderSelectorManager() {
    }

    public boolean isSelecting() {
        return selecting;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    /** The page types of the order list's pages: the ones its fetchers give the app's resolver. */
    public com.didi.sdk.business.api.PageTypeResolver getPageResolver() {
        return com.didi.sdk.business.api.PageTypeResolver.getInstance();
    }
}
