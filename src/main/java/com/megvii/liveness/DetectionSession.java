package com.megvii.liveness;

/**
 * A detection run on a liveness page: the camera it opened and whether it still takes frames.
 */
public class DetectionSession {
    public CameraHolder camera;
    public volatile boolean running;

    /** Stops the detection: frames still on their way are dropped. */
    public void stopAction() {
        running = false;
    }
}
