package com.didi.sdk.business.core.home.api;

/**
 * The events of the home component's tracker (TrackApi). Nothing in the tree calls a member of its
 * listener, so the listener names the type only.
 */
public final class TrackEvents {

    private TrackEvents() {
    }

    /** What TrackApi.bindCallback hands the tracker's events to. */
    public interface Listener {
    }
}
