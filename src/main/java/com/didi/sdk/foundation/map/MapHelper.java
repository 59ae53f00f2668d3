package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.MapConfig;
import com.didi.sdk.foundation.map.navi.DMapNavi;

/** The map module's state: the config the host set, until the module is cleaned up. */
final class MapHelper {

    private static volatile MapConfig config;

    private MapHelper() {
    }

    static void configure(MapConfig mapConfig) {
        config = mapConfig;
    }

    static MapConfig getConfig() {
        return config;
    }

    /** Drops the config and any navigation handed off. */
    static void cleanup() {
        config = null;
        DMapNavi.release();
    }
}
