/*
 * Stands in for the camera QR scanner (the scan SDK's camera page). There is no camera here: a scan
 * reads nothing, so a started scan ends at once without a result; the number of scans asked for is
 * counted so a run can see the scan was started.
 */
package com.didi.sdk.foundation.qrscan;

import android.app.Activity;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.QrScanService;

import java.util.concurrent.atomic.AtomicInteger;

public class QrScanImpl implements QrScanService {

    public static final AtomicInteger SCANS = new AtomicInteger();

    @Override
    public void startScan(Activity activity) {
        SCANS.incrementAndGet();
        AppLogger.getInstance().info("QrScanImpl", "scan started on " + activity.getClass().getSimpleName() + "; no camera, nothing read");
    }
}
