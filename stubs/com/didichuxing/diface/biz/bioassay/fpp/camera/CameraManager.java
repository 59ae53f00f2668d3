/*
 * Stands in for the face SDK's camera manager over the phone's camera (a device): opened (front
 * when asked; the phone has a front camera) it hands the preview callback a preview frame (NV21,
 * previewWidth x previewHeight) every 1/20 second on its own thread, each what the front camera
 * sees (frontcamera.FrontCamera), once both a preview surface and a callback are set, until
 * closed. Its sensor is turned 270 degrees (front) or 90 (back). The permission request runs its
 * action at once: the system's permission dialog is the host's.
 */
package com.didichuxing.diface.biz.bioassay.fpp.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public class CameraManager {

    private static final int FPS = 20;

    public final int screenWidth;
    public final int screenHeight;
    public final int previewWidth;
    public final int previewHeight;
    private boolean opened;
    private boolean front;
    private SurfaceTexture surface;
    private Camera.PreviewCallback callback;
    private volatile Thread preview;

    public CameraManager(int screenWidth, int screenHeight, int previewWidth, int previewHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public static void requestPermission(Runnable granted) {
        granted.run();
    }

    /** Opens the camera (the front one when asked); 0, or -1 when it cannot be opened. */
    public synchronized int open(Activity activity, boolean front) {
        this.front = front;
        opened = true;
        startPreview();
        return 0;
    }

    public boolean isFrontCamera() {
        return front;
    }

    public int getOrientation() {
        return front ? 270 : 90;
    }

    public synchronized void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        surface = surfaceTexture;
        startPreview();
    }

    public synchronized void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        callback = previewCallback;
        startPreview();
    }

    public synchronized void close() {
        opened = false;
        Thread thread = preview;
        preview = null;
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
        }
    }

    private void startPreview() {
        if (!opened || surface == null || callback == null || preview != null) {
            return;
        }
        final Camera.PreviewCallback target = callback;
        Thread thread = new Thread("diface-camera") {
            @Override
            public void run() {
                while (preview == this) {
                    target.onPreviewFrame(frontcamera.FrontCamera.frame(previewWidth, previewHeight), null);
                    try {
                        Thread.sleep(1000L / FPS);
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
}
