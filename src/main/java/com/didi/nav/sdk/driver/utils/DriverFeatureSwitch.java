package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Remote switches of the self-driving navigation: the 10 s route countdown report and the track
 * upload of a navigation source (toggle "map_selfnav_track_" with the source's value).
 */
public final class DriverFeatureSwitch {
    private DriverFeatureSwitch() {
    }

    public static boolean isCountdownEnabled() {
        return Apollo.allow("map_selfnav_countdown");
    }

    public static boolean isEnabled(int navSource) {
        return Apollo.allow("map_selfnav_track_" + navSource);
    }
}
