package com.didichuxing.dfbasesdk.camera2;

/**
 * The safety SDK's camera controller's contract with a page: the page hears the camera's errors.
 */
public class CameraController {

    /** Hears what goes wrong with the camera. */
    public interface PreviewListener {
        void onCameraError(String msg);
    }
}
