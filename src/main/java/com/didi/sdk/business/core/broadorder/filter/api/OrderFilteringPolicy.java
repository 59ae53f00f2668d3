package com.didi.sdk.business.core.broadorder.filter.api;

/** What becomes of a new broadcast order over an activity marked with {@link OrderFiltering}. */
public enum OrderFilteringPolicy {
    /** The order is shown as usual. */
    ALLOW,
    /** The order is dropped (e.g. over the splash and start pages). */
    DISCARD
}
