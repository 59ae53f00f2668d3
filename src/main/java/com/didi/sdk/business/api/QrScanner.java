package com.didi.sdk.business.api;

/** QR scanning under the name some callers use: hands out {@link QrScanService}. */
public final class QrScanner {

    private QrScanner() {
    }

    public static QrScanService getInstance() {
        return QrScanService.getInstance();
    }
}
