package com.didi.sdk.business.api;

import android.app.Activity;

/** The QR scan entry under the name the scheme links use: it opens {@link QrScanService}. */
public final class QrScanner {

    private static final QrScanner INSTANCE = new QrScanner();

    public static QrScanner getInstance() {
        return INSTANCE;
    }

    public void openQrScan(Activity activity) {
        if (activity != null) {
            QrScanService.getInstance().startScan(activity);
        }
    }
}
