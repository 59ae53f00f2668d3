package com.didi.sdk.business.core.locationreport.utils;

import com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl;

/**
 * Keeps how the location reports failed since the last report that got through: each failure
 * status (1 no location, 2 the report threw, 3 sent but not accepted, 4 push channel not
 * connected) is counted, and a report that gets through clears the counts.
 */
public final class LocationReportTrackUtil {

    private static final String TAG = "LocationReportTrack";

    private static final int[] FAILURES = new int[5];

    private LocationReportTrackUtil() {
    }

    public static synchronized void recordUploadStatus(int status) {
        if (status > 0 && status < FAILURES.length) {
            FAILURES[status]++;
            LocationReportBusinessServiceProviderImpl.log(TAG, "upload status " + status + " x" + FAILURES[status]);
        }
    }

    public static synchronized void clearTrackCache() {
        for (int i = 0; i < FAILURES.length; i++) {
            FAILURES[i] = 0;
        }
    }
}
