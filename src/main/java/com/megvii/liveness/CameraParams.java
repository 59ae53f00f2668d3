package com.megvii.liveness;

/**
 * The camera settings shared by the liveness pages and the detection session.
 */
public final class CameraParams {
    /** The preview's rotation on the display, in degrees, as the page last computed it. */
    public static volatile int displayRotation;

    private CameraParams() {
    }
}
