/*
 * Stand-in for the phone's camera (a device) as the liveness SDK's camera holder drives it: once
 * started onto a preview surface it hands its listener the preview frames (NV21) on its own
 * thread, one every 1/fps second, each what the front camera sees (frontcamera.FrontCamera),
 * until stopped.
 */
package com.megvii.liveness;

import android.graphics.SurfaceTexture;

public class CameraDevice {

    /** Takes the preview frames. */
    public interface FrameListener {
        void onPreviewFrame(byte[] frame, int width, int height);
    }

    public final boolean front;
    /** How the camera's sensor is turned against the phone's natural orientation, in degrees. */
    public final int orientation;
    private volatile Thread preview;

    public CameraDevice(boolean front) {
        this.front = front;
        this.orientation = front ? 270 : 90;
    }

    /** Starts the preview onto the surface; frames of width x height, fps a second. */
    public synchronized void start(SurfaceTexture surface, final int width, final int height, int fps,
                                   final FrameListener listener) {
        stop();
        final long interval = 1000L / Math.max(1, fps);
        Thread thread = new Thread("liveness-camera") {
            @Override
            public void run() {
                while (preview == this) {
                    listener.onPreviewFrame(frontcamera.FrontCamera.frame(width, height), width, height);
                    try {
                        Thread.sleep(interval);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        thread.setDaemon(true);
        preview = thread;
        thread.start();
    }

    /** Stops the preview: no frame follows once this returns to a frame's own thread. */
    public synchronized void stop() {
        Thread thread = preview;
        preview = null;
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
        }
    }

    public boolean isPreviewing() {
        return preview != null;
    }
}
