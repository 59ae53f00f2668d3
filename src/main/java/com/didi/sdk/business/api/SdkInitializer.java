package com.didi.sdk.business.api;

import android.app.Application;

/**
 * Starts the app's SDK modules once: it hands them the app context and sets up the screenshot watermark
 * (watermark.WatermarkInitializer; its remote switch decides whether pages show it).
 */
public final class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private volatile boolean initialized;

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        if (initialized) {
            return;
        }
        AppContextProvider.getInstance().attach(app);
        watermark.WatermarkInitializer.init(app);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
