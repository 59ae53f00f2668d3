/*
 * Camera engine built on a native camera handle. openCamera creates the handle, and startPreview
 * registers this object as the frame callback. Each preview frame then goes through
 * onGetCameraFrame to the preview and frame listeners under frameLock. Still captures go through
 * takePhoto or measureExposure, and photoInProgress lets only one native capture run at a time.
 * Most lifecycle requests are posted as numbered messages through the inherited sendMessage.
 * release tears down the native camera and then either posts the pending task or, after close,
 * clears every callback. A cameraHandle of zero means no camera is open, and the native calls are
 * skipped.
 */
package com.megvii.liveness;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Message;

import com.telvafen.lib.ndkcamera.ICameraFrameCallback;
import com.telvafen.lib.ndkcamera.NDKCameraJNI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@TargetApi(Build.VERSION_CODES.N)
public class NdkCameraController extends CameraEngine implements ICameraFrameCallback {

    public CameraEngine.StateListener stateListener;
    /**
     * Task posted to the handler once release finishes, unless stopRequested is set; resetState,
     * close and clearCallbacks clear it.
     */
    public volatile Runnable pendingTask;
    /**
     * Set by close; makes release drop all callbacks and reset the engine instead of running
     * pendingTask.
     */
    public volatile boolean stopRequested;
    public CameraEngine.PreviewListener frameListener;
    public CameraEngine.ReleaseListener previewCallback;
    public CameraEngine.FrameListener photoCallback;
    /**
     * Native camera pointer; zero means not yet created or already deleted.
     */
    public long cameraHandle = 0;
    /**
     * True while a native capture is outstanding; it is set before the native call and cleared in
     * that call's callback, so a second request is dropped until the first returns.
     */
    public AtomicBoolean photoInProgress = new AtomicBoolean(false);
    public Lock frameLock;
    /**
     * Re-entry guard for release; it is reset in the finally block so a later release can run
     * again.
     */
    public volatile boolean closing = false;
    /**
     * Time in milliseconds of the last accepted setEvResult call, used by its 3000 ms throttle.
     */
    public long lastEvTime = 0;

    public NdkCameraController() {
        frameLock = new ReentrantLock();
    }

    @Override
    public void resetState() {
        pendingTask = null;
        sendMessage(6);
    }

    @Override
    public int[] getExposureRange() {
        // With no native camera this returns an empty array.
        return cameraHandle == 0 ? new int[0] : NDKCameraJNI.getExposureCompensation(cameraHandle);
    }

    @Override
    public void setExposure(int evMode) {
        if (!cameraReady)
            return;

        // evMode is looked up in exposureValues, and an unknown mode changes nothing.
        if (exposureValues.containsKey(evMode)) {
            int evValue = exposureValues.get(evMode);
            int[] range = cameraHandle == 0 ? new int[0]
                    : NDKCameraJNI.getExposureCompensation(cameraHandle);
            // Index 1 of the native array is the upper bound and index 2 the lower: with bounds 12
            // and -12, a mapped value of 15 becomes 12 and -20 becomes -12.
            if (evValue > range[1]) {
                evValue = range[1];
            } else if (evValue < range[2]) {
                evValue = range[2];
            }
            if (cameraHandle != 0)
                NDKCameraJNI.setExposureCompensation(cameraHandle, evValue);
        }
    }

    @Override
    public CameraType getCameraType() {
        return CameraType.A_CAMERA;
    }

    @Override
    public void selectWhiteBalance(int whiteBalance) {
        try {
            if (!started) {
                return;
            }
            // The index is mapped to a name through whiteBalanceNames and applied only if
            // whiteBalanceModes also has the index; any error is printed and swallowed.
            String key = whiteBalanceNames.get(whiteBalance);
            if (whiteBalanceModes.containsKey(whiteBalance)) {
                int mode = whiteBalanceModes.get(whiteBalance);
                setWhiteBalance(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public long getCameraHandle() {
        return cameraHandle;
    }

    @Override
    public void release() {
        if (closing) {
            return;
        } else {
            closing = true;
        }
        try {
            if (cameraHandle != 0) {
                // The frame callback is detached before preview stops and the camera is deleted,
                // so no frame reaches this object once the native camera is gone.
                NDKCameraJNI.setCameraFrameCallback(cameraHandle, null);
                NDKCameraJNI.stopPreview(cameraHandle, null);
                NDKCameraJNI.deleteCamera(cameraHandle, null);
                cameraHandle = 0;
            }
            photoCallback = null;
            frameListener = null;
            previewCallback = null;
            // The task is taken out and cleared before posting, so it runs at most once.
            if (!stopRequested && pendingTask != null && handler != null) {
                Runnable task = pendingTask;
                pendingTask = null;
                handler.post(task);
            }
            // After close, release ends by dropping all listeners and resetting the engine.
            if (stopRequested) {
                clearCallbacks();
                resetEngine();
            }
        } finally {
            closing = false;
        }
    }

    @Override
    public void measureExposure() {
        // The call is dropped while another capture is in flight or no camera is open.
        if (photoInProgress.get())
            return;
        if (cameraHandle == 0) {
            return;
        }

        photoInProgress.set(true);
        NDKCameraJNI.takePhoto(cameraHandle, new ICameraFrameCallback() {
            @Override
            public void onGetCameraFrame(byte[] data, int w, int h) {
                Thread.currentThread().getId();
                try {
                    File dir = null;
                    File file = null;
                    // The photo is written to flashImage/evcheck under cacheDir, which init sets.
                    // The folder is wiped first, because ExifInterface reads its tags from a file
                    // path.
                    if (cacheDir != null) {
                        dir = new File(cacheDir, "flashImage");
                        if (dir.exists()) {
                            DebugLog.deleteRecursively(dir);
                        }
                        dir.mkdirs();
                        if (dir.canWrite()) {
                            file = new File(dir, "evcheck");
                        }
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(data);
                    } finally {
                        fos.close();
                    }
                    ExifInterface exifInterface = new ExifInterface(file.getPath());
                    String aperture = exifInterface.getAttribute("FNumber");
                    String exposureTime = exifInterface.getAttribute("ExposureTime");
                    String iso = exifInterface.getAttribute("ISOSpeedRatings");

                    double ev;
                    // -102 marks a photo that lacks the aperture, exposure time or ISO tag.
                    if (aperture == null || exposureTime == null || iso == null) {
                        ev = -102;
                    } else {
                        double aperture_d = Double.valueOf(aperture);
                        double exposureTime_d = Double.valueOf(exposureTime);
                        // Only the first value of a comma-separated ISO list is used.
                        double iso_d = Double.valueOf(iso.split(",")[0]) * 1.0d;
                        try {
                            // EV = log2(N²/t) - log2(ISO/100): for f/2, 0.01 s and ISO 200 that is
                            // log2(400) - 1 ≈ 7.64.
                            ev = Math.log(Math.pow(aperture_d, 2) / exposureTime_d) / Math.log(2) - Math.log(iso_d / 100) / Math.log(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ev = -101;
                        }
                    }
                    // The value goes to the evResult stored by setEvResult, and then the temporary
                    // file is deleted.
                    evResult.onEvValue(ev);
                    file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Thread.currentThread().getId();
                // This also runs after an IOException, so later captures are not blocked.
                photoInProgress.set(false);
            }
        });
    }

    @Override
    public void openCamera() {
        // createCamera returns zero on failure, which is reported to the state listener as error
        // -3.
        cameraHandle = NDKCameraJNI.createCamera(CameraConfig2.width, CameraConfig2.height, useFrontCamera);
        if (cameraHandle == 0) {
            if (null != stateListener)
                stateListener.onError(-3);
            return;
        }
        if (null != stateListener)
            stateListener.onOpened();
        else if (cameraHandle != 0) {
            NDKCameraJNI.deleteCamera(cameraHandle, null);
            cameraHandle = 0;
        }
    }

    @Override
    public void resumeFrames() {
        if (cameraHandle == 0)
            return;
        // This only reattaches this object as the frame callback; no startPreview call is issued.
        NDKCameraJNI.setCameraFrameCallback(cameraHandle, this);
    }

    @Override
    public void startPreview() {
        if (cameraHandle == 0)
            return;
        NDKCameraJNI.setCameraFrameCallback(cameraHandle, this);
        // Capture and preview sizes come from the same static CameraConfig2 values that openCamera
        // uses.
        NDKCameraJNI.startPreview(cameraHandle, null, CameraConfig2.width, CameraConfig2.height, CameraConfig2.previewWidth, CameraConfig2.previewHeight);
    }

    @Override
    public void stopPreview() {
        if (cameraHandle == 0)
            return;
        NDKCameraJNI.setCameraFrameCallback(cameraHandle, null);
        NDKCameraJNI.stopPreview(cameraHandle, null);
    }

    @Override
    public void takePhoto() {
        if (cameraHandle == 0)
            return;
        if (photoInProgress.get())
            return;
        photoInProgress.set(true);
        NDKCameraJNI.takePhoto(cameraHandle, new ICameraFrameCallback() {
            @Override
            public void onGetCameraFrame(byte[] data, int w, int h) {
                // The raw capture bytes go to photoCallback when one is set, and the flag is
                // cleared either way.
                if (null != photoCallback) {
                    photoCallback.onPhotoData(data);
                }
                photoInProgress.set(false);
            }
        });
    }

    @Override
    public void close() {
        // stopRequested makes a later release clear everything. If message 6 cannot be sent, the
        // callbacks are cleared and the engine is reset right here on the caller's thread.
        stopRequested = true;
        pendingTask = null;
        if (!sendMessage(6)) {
            clearCallbacks();
            resetEngine();
        }
    }

    @Override
    public void onBackground() {
        sendMessage(5);
    }

    /**
     * Forgets every listener and the pending task and unblocks captures; close and release call it
     * after a stop request.
     */
    public final void clearCallbacks() {
        stateListener = null;
        frameListener = null;
        previewCallback = null;
        photoCallback = null;
        pendingTask = null;
        photoInProgress.set(false);
    }

    @Override
    public void onGetCameraFrame(byte[] data, int w, int h) {
        frameLock.lock();
        // The listener fields are read into locals, so each check and its call use the same
        // reference even if a setter runs meanwhile.
        CameraEngine.ReleaseListener preview = previewCallback;
        if (null != preview) {
            // The preview callback gets the frame stamped with System.nanoTime() converted to
            // microseconds.
            TimedFrame frame = new TimedFrame(data, System.nanoTime() / 1000);
            preview.onFrame(frame, null);
        }
        CameraEngine.PreviewListener listener = frameListener;
        if (null != listener) {
            listener.onPreviewFrame(data, null);
        }

        frameLock.unlock();
    }

    @Override
    public void onSurfaceReady(SurfaceTexture st) {
        // Surface readiness is forwarded as message 2; this class does not use the SurfaceTexture
        // itself.
        sendMessage(2);
    }

    @Override
    public void setExposureCompensation(int value) {
        if (cameraHandle == 0)
            return;
        NDKCameraJNI.setExposureCompensation(cameraHandle, value);
    }

    @Override
    public void setPreviewCallback(CameraEngine.ReleaseListener previewCallback) {
        this.previewCallback = previewCallback;
    }

    @Override
    public void setFrameListener(CameraEngine.PreviewListener frameListener) {
        this.frameListener = frameListener;
    }

    @Override
    public void setPhotoCallback(CameraEngine.FrameListener photoCallback) {
        this.photoCallback = photoCallback;
        // Setting the photo callback also posts message 4.
        sendMessage(4);
    }

    @Override
    public void setEvResult(CameraEngine.EvResult evResult) {
        // Calls within 3000 ms of the last accepted one are ignored, including their evResult. If
        // a call is accepted at 0 ms, one at 2500 ms is dropped, and one at 3100 ms is accepted
        // and posts message 3.
        if (System.currentTimeMillis() - lastEvTime < 3000)
            return;
        lastEvTime = System.currentTimeMillis();
        this.evResult = evResult;
        if (handler != null) {
            Message msg = Message.obtain(handler, 3);
            msg.sendToTarget();
        }
    }

    @Override
    public void setPendingTask(Runnable pendingTask) {
        this.pendingTask = pendingTask;
        sendMessage(6);
    }

    @Override
    public void setWhiteBalance(String whiteBalance) {
        if (cameraHandle == 0)
            return;
        // The name must be a key of whiteBalanceCodes; a missing key unboxes null and throws
        // NullPointerException.
        int wb = CameraEngine.whiteBalanceCodes.get(whiteBalance);
        NDKCameraJNI.setWhiteBalance(cameraHandle, wb);
    }

    @Override
    public void init(boolean front, Context context, CameraEngine.StateListener listener) {
        super.init(front, context, listener);
        // The app files directory becomes cacheDir, where measureExposure writes its temporary
        // photo.
        cacheDir = context.getFilesDir();
        this.stateListener = listener;
    }


}
