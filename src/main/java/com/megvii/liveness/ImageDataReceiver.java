package com.megvii.liveness;

/**
 * The host side that takes the images of a passed detection (DetectController2.pendingCallback).
 */
public interface ImageDataReceiver {
}
