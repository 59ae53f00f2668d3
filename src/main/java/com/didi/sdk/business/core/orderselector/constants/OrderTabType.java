package com.didi.sdk.business.core.orderselector.constants;

/**
 * The tabs of the order chooser (OrderSelectorActivity); the app offers the instant order list only.
 */
public enum OrderTabType {
    /** The instant order list (InstantListFragment). */
    HH_SELECTOR
}
