package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.ConfigManager;

/**
 * The location report control switch (Apollo toggle "hhdriver_location_report_control", off when
 * not set): when it is on, the driver is located in the background too, polling every 3 s and taking
 * a cached fix as fresh for 2 s; when off, only in the foreground, every 36 s, a fix fresh for 35 s.
 */
public final class LocationReportControlApollo {

    public static final String TOGGLE = "hhdriver_location_report_control";

    public static final LocationReportControlApollo INSTANCE = new LocationReportControlApollo();

    private LocationReportControlApollo() {
    }

    public boolean isEnabled() {
        return ConfigManager.getInstance().getBoolean(TOGGLE, false).get();
    }
}
