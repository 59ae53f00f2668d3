package com.didi.sdk.keyreport.tools;

import com.didichuxing.apollo.sdk.Apollo;

/** The report module's remote settings. */
public final class ConfigUtil {
    private ConfigUtil() {
    }

    /** How long (seconds) an event card playing its video stays open by itself; 20 without a setting. */
    public static int getVideoAutoCloseTime() {
        return Apollo.getToggle("map_report_event_window").getExperiment().getParam("window_video_autoclose_time", 20);
    }
}
