package com.megvii.liveness;

/**
 * The SDK-wide detection settings: dataMode 3 hands the host the images of a passed detection.
 */
public final class DetectSettings {
    public static volatile int dataMode;

    private DetectSettings() {
    }
}
