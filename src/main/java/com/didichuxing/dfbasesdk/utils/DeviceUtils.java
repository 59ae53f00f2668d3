package com.didichuxing.dfbasesdk.utils;

import android.hardware.Camera;

/**
 * What the safety SDK asks of the phone: whether it has a front camera.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean hasFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
