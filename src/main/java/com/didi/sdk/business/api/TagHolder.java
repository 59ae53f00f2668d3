package com.didi.sdk.business.api;

/**
 * Tags attached to the app's models (an order's labels); {@link TagSource} marks a model that
 * supplies them.
 */
public final class TagHolder {

    private TagHolder() {
    }

    /** A model that supplies tags. */
    public interface TagSource {
    }
}
