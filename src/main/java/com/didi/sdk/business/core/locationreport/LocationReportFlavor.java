package com.didi.sdk.business.core.locationreport;

import com.didi.sdk.business.api.AbTestConfig;

/**
 * What the location report takes from the app's build variant: the flavor that its stored tracks
 * are read for, whether the driver's phone goes into the report, and how old (seconds) a fix may be.
 */
public final class LocationReportFlavor {

    private LocationReportFlavor() {
    }

    public static String getFlavor() {
        return AbTestConfig.getInstance().getFlavor();
    }

    public static boolean isPhoneAllowed() {
        return true;
    }

    /** No fix is too old by default (see LocationReportConstants.DEFAULT_MAX_LOC_AGE). */
    public static int getValidTimeThreshold() {
        return LocationReportConstants.DEFAULT_MAX_LOC_AGE;
    }
}
