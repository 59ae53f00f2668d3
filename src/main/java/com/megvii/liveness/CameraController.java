/*
 * Prepares a device camera for preview through a CameraEngine obtained from CameraConfig2. The
 * constructor reads the camera and preview resolutions from LivenessConfigUtil and writes them
 * both into this object's fields and into CameraConfig2's static fields. It then picks the camera
 * id and stores the computed display orientation in CameraConfig2. open() wraps the caller's
 * listener so that, once the engine opens, a SurfaceTexture is attached and the first reported
 * preview size is copied back into the fields and CameraConfig2. release() drops the engine,
 * texture and context reference only once; the context is held only weakly throughout.
 */
package com.megvii.liveness;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.peltelin.driver.util.ContextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CameraController {
    public CameraEngine camera;
    public CameraEngine.StateListener callback;
    /**
     * Starts as the front camera; the constructor replaces it with the engine's choice, or with 0
     * when the engine returns -1.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public SurfaceTexture surfaceTexture;
    public int previewWidth = 1920;
    public int previewHeight = 1080;
    public int displayWidth = 1280;
    public int displayHeight = 720;
    public boolean released;
    public boolean unavailable;
    /**
     * Weak, so this controller does not by itself keep the context reachable; once it is cleared
     * or collected, open() reports error -1 and getDisplayOrientation() returns 90.
     */
    public WeakReference<Context> contextRef;

    /**
     * Returns the clockwise preview rotation for the current display rotation. For a front camera
     * with sensor orientation 270 at display rotation 0: (270 + 0) % 360 = 270, then (360 - 270) %
     * 360 = 90. For a back camera with orientation 90 at rotation 90: (90 - 90 + 360) % 360 = 0.
     * Falls back to 90 when the camera info cannot be read.
     */
    public int getDisplayOrientation(Context context) {
        int result;
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (Throwable e) {
            return 90;
        }
        // A cleared weak reference, for example after release(), also yields the 90 fallback.
        if (contextRef.get() == null)
            return 90;
        int rotation = ((WindowManager) ContextUtils.getSystemService(context, Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Adding 360 keeps the left operand non-negative, since Java's % keeps the sign of the
            // dividend.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    public CameraController(Context context, boolean start) {
        contextRef = new WeakReference<>(context);
        // Both arrays are read as [width, height]; the camera resolution becomes the display size
        // and the preview resolution the initial preview size.
        int[] cameraResolution = LivenessConfigUtil.getInstance(contextRef.get().getApplicationContext()).getCameraResolution();
        int[] previewResolution = LivenessConfigUtil.getInstance(contextRef.get().getApplicationContext()).getPreviewResolution();
        int displayWidth = cameraResolution[0];
        int displayHeight = cameraResolution[1];
        int previewWidth = previewResolution[0];
        int previewHeight = previewResolution[1];
        // The CameraConfig2 statics are filled before CameraConfig2.getCamera() is called and
        // before the orientation is computed.
        CameraConfig2.displayWidth = cameraResolution[0];
        CameraConfig2.displayHeight = cameraResolution[1];
        CameraConfig2.start = start;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        CameraConfig2.previewWidth = previewWidth;
        CameraConfig2.previewHeight = previewHeight;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.camera = CameraConfig2.getCamera();
        this.cameraId = camera.getCameraId(contextRef.get().getApplicationContext());
        // With no usable id, index 0 is queried by getDisplayOrientation, while isAvailable()
        // reports false.
        if (cameraId == -1) {
            unavailable = true;
            this.cameraId = 0;
        }
        // Computed last, after cameraId is settled, because the result depends on that camera's
        // sensor info.
        CameraConfig2.displayOrientation = getDisplayOrientation(contextRef.get());
    }

    /**
     * Synchronized with open(); the engine's release listener is cleared before the engine itself
     * is released.
     */
    public synchronized void release() {
        if (released) {
            return;
        }
        released = true;
        this.callback = null;

        if (camera != null) {
            camera.setReleaseListener((CameraEngine.ReleaseListener) null);
            camera.release();
        }
        if (surfaceTexture != null) {
            // Failures releasing the texture are swallowed so the field is still reset and the
            // context reference still cleared.
            try {
                surfaceTexture.release();
            } catch (Throwable thr) {
            }
            // Nulling it makes a later onOpened create a fresh texture instead of reusing a
            // released one.
            surfaceTexture = null;
        }

        if (contextRef != null) {
            contextRef.clear();
        }
    }

    private void startCamera(Context context, CameraEngine.StateListener wrappedCallback) {
        camera.open(true, context, wrappedCallback);
    }

    /**
     * Opens with the id, availability and orientation set by the constructor. A missing context
     * reports error -1 synchronously.
     */
    public synchronized void open(final CameraEngine.StateListener listener) {
        final Context appContext;
        if (contextRef.get() != null) {
            appContext = contextRef.get().getApplicationContext();
        } else {
            appContext = null;
        }
        if (appContext == null) {
            listener.onError(-1);
            return;
        }
        CameraEngine.StateListener wrappedCallback = new CameraEngine.StateListener() {
            @Override
            public void onOpened() {
                // Refreshes the fields from CameraConfig2, where onPreviewSizes may have stored a
                // newer size.
                previewWidth = CameraConfig2.previewWidth;
                previewHeight = CameraConfig2.previewHeight;
                if (surfaceTexture == null) {
                    // Texture name 0 is passed; the texture is kept across reopenings until
                    // release().
                    surfaceTexture = new SurfaceTexture(0);
                }
                camera.setPreviewTexture(surfaceTexture);

                camera.getPreviewSize();
                if (listener != null) {
                    listener.onOpened();
                }
            }

            @Override
            public void onPreviewSizes(ArrayList<Camera.Size> outSupportedSize) {
                if (outSupportedSize != null && !outSupportedSize.isEmpty()) {
                    // The first list entry is taken as the preview size, e.g. [1280x720, 640x480]
                    // gives 1280x720; a null or empty list leaves the previous size unchanged.
                    Camera.Size best = outSupportedSize.get(0);
                    previewWidth = best.width;
                    previewHeight = best.height;
                    CameraConfig2.previewWidth = previewWidth;
                    CameraConfig2.previewHeight = previewHeight;
                }
                if (listener != null) {
                    listener.onPreviewSizes(outSupportedSize);
                }
            }

            @Override
            public void onStarted() {
                if (listener != null) {
                    listener.onStarted();
                }
            }

            @Override
            public void onError(int error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        };

        // The open runs as a task posted through the engine, not inline on the caller's thread.
        camera.post(() -> startCamera(appContext, wrappedCallback));
    }

    public void setCallback(CameraEngine.StateListener callback) {
        this.callback = callback;
    }

    public void setFrameListener(CameraEngine.FrameListener listener) {
        camera.setFrameListener(listener);
    }

    public boolean isAvailable() {
        return !unavailable;
    }

}
