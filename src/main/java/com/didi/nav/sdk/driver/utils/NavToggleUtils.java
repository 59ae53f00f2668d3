package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Remote switches of the driver navigation features.
 */
public class NavToggleUtils {
    private static final NavToggleUtils INSTANCE = new NavToggleUtils();

    public static NavToggleUtils getInstance() {
        return INSTANCE;
    }

    /** Whether the play-order map fits its camera to the order card's margins (toggle "map_play_order"). */
    public boolean isPlayOrderEnabled() {
        return Apollo.allow("map_play_order");
    }
}
