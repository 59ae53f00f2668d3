/*
 * Callback pair that reports the camera becoming available or unavailable.
 */
package com.telvafen.lib.ndkcamera;

public interface INDKCameraStatusCallback {
    void onCameraAvaliable();
    void onCameraUnAvaliable();
}
