package com.peltelin.driver.util;

import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.AppLogger;

/**
 * Holds the deep link (the data URI) that started the app, from the start page until a page takes
 * it. A new start clears the one kept before.
 */
public final class DeepLinkHandler {

    private static final String TAG = "DeepLinkHandler";
    private static final DeepLinkHandler INSTANCE = new DeepLinkHandler();

    private Uri pending;

    public static DeepLinkHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        pending = null;
    }

    /** Keeps the intent's data URI, if it has one. */
    public synchronized void handle(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri != null) {
            pending = uri;
            AppLogger.getInstance().info(TAG, "deep link " + uri);
        }
    }
}
