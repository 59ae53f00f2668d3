package com.didi.nav.sdk;

/**
 * The host page of a navigation scene as the trip detail sees it.
 */
public interface NavigationHost {

    /** The page around the map: the kind of ride-sharing order it shows. */
    interface MainView {
        String getHHSfcType();
    }
}
