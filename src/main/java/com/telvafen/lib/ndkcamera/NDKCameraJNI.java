/*
 * Static JNI bindings to the ndkCamera native library, which is loaded when the class initializes.
 * createCamera returns a long handle, and every other method takes that handle back to act on the
 * same native camera. Most methods are static synchronized, so they run one at a time on the class
 * monitor. getMinimumCompatiblePreviewSize is not synchronized and can run alongside them.
 */
package com.telvafen.lib.ndkcamera;

import android.hardware.camera2.params.RggbChannelVector;
import android.util.Size;
import android.view.Surface;

public class NDKCameraJNI {

    static {
        // If the library cannot be loaded, class initialization fails with UnsatisfiedLinkError,
        // and none of these methods can be used.
        System.loadLibrary("ndkCameraEx");
    }

    /*
     * 创建或删除
     */
    public static synchronized native long createCamera(int previewWidth, int previewHeight);
    /**
     * Returns the native handle that the preview, capture, exposure and delete calls all require.
     */
    public static synchronized native long createCamera(int previewWidth, int previewHeight, boolean autoOptimalPreviewSize);
    /**
     * Takes the same surface that was used for the preview, together with the handle being
     * released.
     */
    public static synchronized native void deleteCamera(long ndkCameraPointer, Surface jSurface);

    /**
     * 开启预览
     * @param ndkCameraPointer
     * @param jSurface
     * @param desiredWidth
     * @param desiredHeight
     * @return 是否成功开启预览
     */
    public static synchronized native boolean startPreview(long ndkCameraPointer,
                                                           Surface jSurface,
                                                           int desiredWidth, int desiredHeight,
                                                           int sensitivity, int exposureTime);
    /*
     * 停止预览
     */
    public static synchronized native void stopPreview(long ndkCameraPointer, Surface jSurface);
    /**
     * The frame is delivered through the given callback, not as a return value.
     */
    public static synchronized  native  void takePhoto(long ndkCameraPointer, ICameraFrameCallback cameraFrameCallback);
    public static synchronized native void setCameraFrameCallback(long ndkCameraPointer, ICameraFrameCallback frameCallback);

    public static synchronized native void setExposureCompensation(long ndkCameraPointer, int compensation);
    public static synchronized native int[] getExposureCompensation(long ndkCameraPointer);
    public static synchronized native void setWhiteBalance(long ndkCameraPointer, int wbMode);

    /**
     * Passes per-channel red, green and blue gains using the camera2 RggbChannelVector type.
     */
    public static synchronized native void setTemperature(long ndkCameraPointer, RggbChannelVector rggbChannelVector);

    /**
     * 获取兼容的最小预览数据大小
     * @param ndkCameraPointer
     * @return 兼容的最小预览数据大小
     */
    public static native Size getMinimumCompatiblePreviewSize(long ndkCameraPointer);
}
