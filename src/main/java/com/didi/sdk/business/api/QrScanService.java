package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Intent;

import registry.ComponentRegistry;

/**
 * Scans a QR code from a page. The registry's provider (foundation.qrscan.QrScanImpl) scans in the
 * app; without one the scan is handed to the device's scanner app (the standard SCAN intent).
 */
public interface QrScanService {

    String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    int REQUEST_SCAN = 0x0C0D;

    void startScan(Activity activity);

    default void openQrScan(Activity activity) {
        startScan(activity);
    }

    static QrScanService getInstance() {
        QrScanService service = ComponentRegistry.load(QrScanService.class).get();
        return service != null ? service : DEVICE_SCANNER;
    }

    QrScanService DEVICE_SCANNER = activity -> {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(ACTION_SCAN).putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            activity.startActivityForResult(intent, REQUEST_SCAN);
        } catch (RuntimeException e) {
            AppLogger.getInstance().warn("QrScanService", "no scanner: " + e);
        }
    };
}
