package com.didi.sdk.keyreport.tools;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Remote settings of the report card's supplement input.
 */
public final class SupplyConfig {

    public static final int DEFAULT_MAX_RECORD_SECONDS = 30;

    private SupplyConfig() {
    }

    /** The longest voice note in seconds ("max_record_seconds" of the supply toggle; 30 by default). */
    public static int getMaxRecordSeconds() {
        IToggle toggle = Apollo.getToggle("map_report_supply_config");
        if (toggle == null || !toggle.allow()) {
            return DEFAULT_MAX_RECORD_SECONDS;
        }
        Integer seconds = toggle.getExperiment().getParam("max_record_seconds", DEFAULT_MAX_RECORD_SECONDS);
        return seconds != null && seconds > 0 ? seconds : DEFAULT_MAX_RECORD_SECONDS;
    }
}
