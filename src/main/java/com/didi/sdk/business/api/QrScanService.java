package com.didi.sdk.business.api;

import android.app.Activity;

import java.util.List;

import registry.ComponentRegistry;

/**
 * The QR code scanner (the title bar's scan button, the home/qrscan link): the registry's
 * provider (foundation.qrscan.QrScanImpl) scans with the camera.
 */
public interface QrScanService {

    /** Opens the scanner over activity; what it reads is opened as a link of the app. */
    void startScan(Activity activity);

    /** The registered scanner; with none registered, scanning does nothing. */
    static QrScanService getInstance() {
        List<QrScanService> all = ComponentRegistry.getAll(QrScanService.class);
        if (!all.isEmpty()) {
            return all.get(0);
        }
        return activity -> AppLogger.getInstance().warn("QrScanService", "no scanner registered");
    }
}
