package com.didichuxing.map.maprouter.sdk.base;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Whether the navigation's daily data is collected (toggle "map_navi_daily_data").
 */
public final class MapNaviDailyDataControl {
    private MapNaviDailyDataControl() {
    }

    public static boolean isOpenCollection() {
        return Apollo.allow("map_navi_daily_data");
    }
}
