package com.didi.sdk.business.api;

import android.app.Application;

/**
 * Starts the app's SDK modules once: it hands them the app context, sets up the screenshot watermark
 * (watermark.WatermarkInitializer; its remote switch decides whether pages show it) and gives the face
 * check service (FaceVerifyApi) its host, which sets up the face SDKs with the app context.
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
        registry.ComponentRegistry.load(FaceVerifyApi.class).get().setHost(() -> app);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
