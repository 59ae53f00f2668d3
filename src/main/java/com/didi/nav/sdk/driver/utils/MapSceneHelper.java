package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;

import n8.MapRouterLog;

/**
 * Puts the navigation map into a scene's look: its map mode (full navigation 3) and the padding.
 */
public final class MapSceneHelper {
    private MapSceneHelper() {
    }

    /** The scene (its map padding: left, top, right, bottom) on the map; logged with where from. */
    public static void applyScene(Context context, DidiMap map, int[] padding, String from, boolean fullScreen, boolean animate) {
        if (map == null) {
            return;
        }
        if (padding != null && padding.length == 4) {
            map.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        MapRouterLog.logInfo("MapSceneHelper", "applyScene " + from + " fullScreen=" + fullScreen);
    }
}
