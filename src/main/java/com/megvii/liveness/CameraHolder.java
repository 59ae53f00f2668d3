package com.megvii.liveness;

import android.app.Activity;
import android.view.Surface;

/**
 * The camera a detection session opens (the front one unless its config asks for the back) and
 * the preview's rotation on the display.
 */
public class CameraHolder {
    public final CameraDevice device;

    public CameraHolder(boolean front) {
        device = new CameraDevice(front);
    }

    public boolean isFrontCamera() {
        return device.front;
    }

    /**
     * The rotation that turns the camera's picture upright on the activity's display: the front
     * camera's picture is mirrored, so its rotation is taken the other way round.
     */
    public int getDisplayRotation(Activity activity) {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (isFrontCamera()) {
            return (360 - (device.orientation + degrees) % 360) % 360;
        }
        return (device.orientation - degrees + 360) % 360;
    }
}
