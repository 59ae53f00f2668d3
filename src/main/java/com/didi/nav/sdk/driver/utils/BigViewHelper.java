package com.didi.nav.sdk.driver.utils;

import com.didi.map.outer.map.DidiMap;

import n8.MapRouterLog;

/**
 * Makes room on the map when the navigation's enlarged crossing view opens.
 */
public final class BigViewHelper {
    private BigViewHelper() {
    }

    /** The map keeps the padding (left, top, right, bottom) while the big view shows. */
    public static void onBigViewChanged(int orderState, DidiMap map, int[] padding, String from, boolean fullScreen, boolean bigView) {
        if (map != null && bigView && padding != null && padding.length == 4) {
            map.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        MapRouterLog.logInfo("BigViewHelper", from + " state=" + orderState + " big=" + bigView);
    }
}
