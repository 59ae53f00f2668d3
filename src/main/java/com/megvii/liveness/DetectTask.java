/*
 * Holds one detection request's parameters, fixed at construction, and runs them on a worker
 * thread by passing them with the detector's native handle to Summer's D37. The call runs while
 * holding the LivenessDetector class lock, and only if the handle is nonzero at that moment, so a
 * detector whose handle is zero makes the task do nothing.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.lib.jni.Summer;
import com.evvemex.csg.lv5.sdk.detect.IDetectStatusCallback;

/**
 * Detect Task
 */
public class DetectTask implements Runnable {
    public final LivenessDetector controller;
    public final long startTime;
    public final int mode;
    public final boolean debug;
    public final int width;
    public final int height;
    public final int quality;
    public final int rotation;
    public final IDetectStatusCallback callback;

    /**
     * Arguments are stored by position, not by parameter name: the fifth to eighth become width,
     * height, quality and rotation.
     */
    public DetectTask(LivenessDetector controllerHost, long startTime, int actionType, boolean saveImmediately, int inflateParam, int blockHeight, int strideParam, int numOutput, IDetectStatusCallback actionCallback) {
        this.controller = controllerHost;
        this.startTime = startTime;
        this.mode = actionType;
        this.debug = saveImmediately;
        this.width = inflateParam;
        this.height = blockHeight;
        this.quality = strideParam;
        this.rotation = numOutput;
        this.callback = actionCallback;
    }

    @Override
    public void run() {
        long handle = controller.nativeHandle;
        Thread.currentThread().getId();
        // The zero check and the D37 call both run under the class lock, so any code that clears
        // nativeHandle while holding the same lock cannot do so between them.
        synchronized (LivenessDetector.class) {
            if (controller.nativeHandle != 0L) {
                long currentHandle = controller.nativeHandle;
                Thread.currentThread().getId();
                Summer.getInstance().D37(controller.nativeHandle,
                        startTime,
                        mode,
                        debug,
                        width,
                        height,
                        quality,
                        rotation,
                        callback
                );
            }

        }
    }
}
