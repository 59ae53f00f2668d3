/*
 * Wraps one native liveness detector held as nativeHandle and reaches it only through the Summer
 * singleton. The usual order is initDetector to create the handle, DD8 per camera frame to fill
 * and return the shared LivenessDetectResult, getters for images, key points and JSON detail,
 * submitVerify for the final request, then releaseAsync, which hands releaseInternal to the worker
 * thread made in the constructor. Most methods lock on LivenessDetector.class and give back null,
 * empty, false or nothing while nativeHandle is 0, so calls before init or after release do no
 * native work. The collect methods lock on the instance field lock and ignore the handle.
 */
package com.megvii.liveness;

import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.evvemex.csg.lv5.lib.jni.Summer;
import com.evvemex.csg.lv5.lib.result.LivenessDetectResult;
import com.evvemex.csg.lv5.sdk.entity.FinalCollect;

import java.util.List;

public class LivenessDetector {
    /**
     * Zero means no native detector exists, both before initDetector succeeds and after
     * releaseInternal; most methods check it first.
     */
    public long nativeHandle = 0L;
    /**
     * One object reused for every frame; initDetector creates it before asking for a handle and
     * releaseInternal clears it together with the handle, so DD8 can use it whenever nativeHandle
     * is non-zero.
     */
    public LivenessDetectResult result;
    public int[] resultCodes = {0, 0, 0, 0};
    /**
     * Guards only the collect calls, which do not use nativeHandle; the other locking in this
     * class uses the class object.
     */
    public Object lock = new Object();
    /**
     * Set once by releaseAsync so a second call returns early; nothing resets it.
     */
    public boolean released = false;
    public Handler mainHandler;
    public HandlerThread workerThread;
    public Handler workerHandler;

    public LivenessDetector() {
        // Locks the class object, not this instance, as most methods below do, so all detectors
        // share one monitor.
        synchronized (LivenessDetector.class) {
            mainHandler = new Handler(Looper.getMainLooper());
            // This worker thread is where releaseAsync posts releaseInternal.
            workerThread = new HandlerThread("async-thread");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
    }

    public void releaseAsync() {
        Handler localWorker = null;
        synchronized (LivenessDetector.class) {
            // Second and later calls return here, so releaseInternal runs at most once through
            // this path.
            if (released) return;
            released = true;
            localWorker = workerHandler;
        }

        final Handler finalWorker = localWorker;
        // Without a worker handler, release runs on the calling thread.
        if (finalWorker == null) {
            releaseInternal(null);
            return;
        }

        final boolean posted = finalWorker.post(new Runnable() {
            @Override
            public void run() {
                releaseInternal(finalWorker);
            }
        });
        // post returns false when the worker looper is quitting, so release then runs on the
        // calling thread instead of being lost.
        if (!posted) releaseInternal(finalWorker);
    }

    /**
     * Feeds one frame to the native detector with D8, then copies the per-frame and per-step
     * outputs into the shared result and returns it, or null if there is no handle. The returned
     * object is the same on each call, so a caller that keeps it sees it change on the next frame.
     */
    public LivenessDetectResult DD8(byte[] bits, int width, int height, int orientation
            , boolean isScan, float progress, boolean registerFinish, boolean recording) {
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0L) return null;

            Summer.getInstance().D8(nativeHandle, bits, width, height,
                    orientation, isScan, progress, registerFinish, recording);

            // The step code from D12 both goes into the result and selects which extra fields the
            // switch fills.
            int action = Summer.getInstance().D12(nativeHandle);
            result.setCurrentSetp(action);

            // Cleared each frame so a step that does not report quality shows 0, not the previous
            // frame's value; the other step-specific fields are not cleared and keep their last
            // values.
            result.setQualityResult(0);

            result.setDoActionVideoRecord(Summer.getInstance().D31(nativeHandle));

            result.setActionFailType(Summer.getInstance().D14(nativeHandle));

            result.setFailedFaceQualityInfo(Summer.getInstance().D34(nativeHandle));

            result.setActionStepDetailInfo(Summer.getInstance().D45(nativeHandle));


            // fill in the data that belongs to the current step
            switch (action) {
                // Steps 1, 3, 4, 6, 10, 12, 13 and 15 set quality; 2 sets move progress; 5 and 7
                // set the action index and selected action; 14 and 19 set progress; 16 and 17 set
                // the detect result; any other step adds nothing. For example step 2 returns
                // quality 0 with a fresh move progress.
                case 1:
                    result.setQualityResult(getQualityResult());
                    break;
                case 2:
                    result.setMoveProgress(Summer.getInstance().D17(nativeHandle));
                    break;
                case 3:
                    result.setQualityResult(getQualityResult());
                    break;
                case 4:
                    result.setQualityResult(getQualityResult());
                    break;
                case 5:
                case 7:
                    result.setCurrentActionIndex(Summer.getInstance().D18(nativeHandle));
                    result.setSeletedAction(Summer.getInstance().D19(nativeHandle));
                    break;
                case 6:
                    result.setQualityResult(getQualityResult());
                    break;
                case 10:
                    result.setQualityResult(getQualityResult());
                    break;
                case 12:
                    result.setQualityResult(getQualityResult());
                    break;
                case 13:
                    result.setQualityResult(getQualityResult());
                    break;
                case 14:
                    result.setProgress(Summer.getInstance().D16(nativeHandle));
                    break;
                case 15:
                    result.setQualityResult(getQualityResult());
                    break;
                case 16:
                    result.setDetectResult(Summer.getInstance().D13(nativeHandle));
                    break;
                case 17:
                    result.setDetectResult(Summer.getInstance().D13(nativeHandle));
                    break;
                case 19:
                    result.setProgress(Summer.getInstance().D16(nativeHandle));
                    break;
            }

            return result;
        }
    }

    /**
     * Reads the quality code from D15; codes other than 31 and 32 pass through, so 30 stays 30
     * while 31 becomes 32. It takes no lock and does not check the handle; DD8 calls it inside its
     * lock with a non-zero handle.
     */
    public final int getQualityResult() {
        int result = Summer.getInstance().D15(nativeHandle);
        // codes 31 and 32 are swapped
        if (result == 31) {
            result = 32;
        } else if (result == 32) {
            result = 31;
        }
        return result;
    }


    public boolean isReady() {
        synchronized (LivenessDetector.class) {
            // True only while a handle exists and releaseAsync has not been called; a handle kept
            // after a false D3 in initDetector still counts.
            return nativeHandle != 0 && !released;
        }
    }

    public List<Point> getKeyPoints() {
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0)
                return null;
            return Summer.getInstance().D40(nativeHandle);
        }
    }

    public byte[] getDetectImage() {
        {
            Thread.currentThread().getId();
        }
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0)
                return null;
            {
                Thread.currentThread().getId();
            }
            return Summer.getInstance().D22(nativeHandle);
        }
    }

    public byte[] getBestImage() {
        {
            Thread.currentThread().getId();
        }
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0)
                return null;
            {
                Thread.currentThread().getId();
            }
            return Summer.getInstance().D21(nativeHandle);
        }
    }

    /**
     * Always returns at least three values: zeros when there is no handle or D48 gives null or
     * fewer than three, while a longer array is returned as is. It reads nativeHandle without the
     * class lock.
     */
    public float[] getHeadPose() {
        if (nativeHandle == 0)
            return new float[]{0, 0, 0};

        float[] result = Summer.getInstance().D48(nativeHandle);
        if (result == null || result.length < 3) {
            return new float[]{0, 0, 0};
        }

        return result;
    }

    /**
     * Returns D30's text cut by extractJson to start at its first "{", or empty when there is no
     * handle.
     */
    public String getFaceDetail() {
        {
            Thread.currentThread().getId();
        }
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0)
                return "";

            {
                Thread.currentThread().getId();
            }
            return extractJson(Summer.getInstance().D30(nativeHandle));
        }
    }

    public String getDetailJson() {
        {
            Thread.currentThread().getId();
        }
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0)
                return "";

            {
                Thread.currentThread().getId();
            }
            return extractJson(Summer.getInstance().D29(nativeHandle));
        }
    }

    public void setRecordEnabled(boolean enabled) {
        {
            Thread.currentThread().getId();
        }

        synchronized (LivenessDetector.class) {

            if (nativeHandle == 0)
                return;

            {
                Thread.currentThread().getId();
            }

            Summer.getInstance().D10(nativeHandle, enabled);
        }
    }

    /**
     * Calls setThresholdsWithRegion with regionEnabled false and the fixed region arguments 0, 0,
     * 0.57 and 0.3; every other argument passes through in order.
     */
    public void setThresholds(float threshold0, float threshold1, float threshold2, float threshold3,
            float threshold4, float threshold5, float threshold6, float threshold7, float threshold8,
            float threshold9, float threshold10, float threshold11, float threshold12, float threshold13,
            float threshold14, float threshold15, float threshold16, float threshold17, float threshold18,
            int intThreshold0, int intThreshold1, boolean checkEnabled, float scoreThreshold,
            float lowThreshold, float highThreshold) {
        setThresholdsWithRegion(threshold0, threshold1, threshold2, threshold3, threshold4, threshold5,
                threshold6, threshold7, threshold8, threshold9, threshold10, threshold11, threshold12,
                threshold13, threshold14, threshold15, threshold16, threshold17, threshold18,
                intThreshold0, intThreshold1, checkEnabled, scoreThreshold, false,
                0.0F, 0.0F, 0.57F, 0.3F, lowThreshold, highThreshold);
    }

    /**
     * Silently does nothing without a handle. For example offsetY 0.1 reaches D9 as -0.1, and
     * lowThreshold 0.2 with highThreshold 0.8 reach D9 as 0.8 then 0.2.
     */
    public void setThresholdsWithRegion(float threshold0, float threshold1, float threshold2, float threshold3,
            float threshold4, float threshold5, float threshold6, float threshold7, float threshold8,
            float threshold9, float threshold10, float threshold11, float threshold12, float threshold13,
            float threshold14, float threshold15, float threshold16, float threshold17, float threshold18,
            int intThreshold0, int intThreshold1, boolean checkEnabled, float scoreThreshold,
            boolean regionEnabled, float offsetX, float offsetY, float widthRatio, float heightRatio,
            float lowThreshold, float highThreshold) {
        {
            Thread.currentThread().getId();
        }
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0L)
                return;

            {
                Thread.currentThread().getId();
            }
            // the native side takes the y offset negated and the last two thresholds swapped
            Summer.getInstance().D9(nativeHandle, threshold0, threshold1, threshold2, threshold3,
                    threshold4, threshold5, threshold6, threshold7, threshold8, threshold9, threshold10,
                    threshold11, threshold12, threshold13, threshold14, threshold15, threshold16,
                    threshold17, threshold18, intThreshold0, intThreshold1, checkEnabled, scoreThreshold,
                    regionEnabled, offsetX, -offsetY, widthRatio, heightRatio, highThreshold, lowThreshold);
        }
    }

    public void setOption(int option) {
        {
            Thread.currentThread().getId();
        }
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0L)
                return;

            {
                Thread.currentThread().getId();
            }
            Summer.getInstance().D25(nativeHandle, option);
        }
    }

    /**
     * Returns the text from its first "{" to the end, dropping any prefix; null, empty, no "{" or
     * a length of 3 or less gives "". For example "ok:{}" gives "{}", while "{}" alone gives ""
     * because the length rule counts the whole string.
     */
    public final String extractJson(String json) {

        {
            Thread.currentThread().getId();
        }

        // Re-locking is harmless when called from getFaceDetail or getDetailJson, which already
        // hold the class lock, since Java monitors are reentrant.
        synchronized (LivenessDetector.class) {

            {
                Thread.currentThread().getId();
            }

            if (TextUtils.isEmpty(json))
                return "";

            int posIndex = json.indexOf("{");
            int strLen = json.length();
            if (posIndex < 0 || strLen <= 3) {
                return "";
            }
            return json.substring(posIndex, strLen);
        }
    }

    /**
     * Reads nativeHandle without the class lock; false when there is no handle, otherwise D47's
     * answer.
     */
    public boolean isActive() {
        if (nativeHandle == 0)
            return false;

        return Summer.getInstance().D47(nativeHandle);
    }

    /**
     * Needs no handle and locks the instance's lock, so it can run before initDetector or after
     * release and does not wait on frame processing.
     */
    public FinalCollect getFinalCollect() {
        synchronized (lock) {
            return Summer.getInstance().D44();
        }
    }

    public void configureCollect(boolean enabled, boolean mirror, float left, float top, float right,
            float bottom, boolean cropEnabled, float scale, int width, int height) {
        synchronized (lock) {
            Summer.getInstance().D42(enabled, mirror, left, top, right, bottom, cropEnabled, scale, width, height);
        }
    }

    public void setImageData(byte[] data, int width, int height, int format, int rotation) {
        {
            Thread.currentThread().getId();
        }
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0L)
                return;

            {
                Thread.currentThread().getId();
            }
            Summer.getInstance().D28(nativeHandle, data, width, height, format, rotation);
        }
    }

    public void setStepConfig(int[] steps) {
        {
            Thread.currentThread().getId();
        }
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0L)
                return;

            {
                Thread.currentThread().getId();
            }
            Summer.getInstance().D7(nativeHandle, steps);
        }
    }

    public byte[][] getFrameImages() {
        {
            Thread.currentThread().getId();
        }
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0)
                return null;

            {
                Thread.currentThread().getId();
            }

            return Summer.getInstance().D36(nativeHandle);
        }
    }


    /**
     * Runs D20 under the class lock and wraps its response, the callback, the result codes and
     * elapsed milliseconds with DetectionResult.create. Without a handle it skips D20 and returns
     * an empty response with codes {1001, 0}.
     */
    public DetectionResult submitVerify(DetectionResult.ResultListener callback, boolean silentLiveness
            , String silentLivenessInfo, boolean isSilentProcess, boolean isCompareSilenceBestImage,
                                        String baaspipeId
            , String baaspipeId1, String baasPipeId2, String baasPipeId3, String encryptId
            , String msg, byte[] imageRef, byte[] silentPic, byte[] autoPipeParams
            , int actionVideoType, int frameWidth, byte[] actionVideo) {
        // Elapsed time is taken with nanoTime and turned into whole milliseconds, clamped at zero;
        // for example 2,500,000 ns reports 2 ms.
        long api = System.nanoTime();
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0) {
                int errorCode = 1001;
                int[] resultCodes = new int[]{errorCode, 0};
                long elapsedMillis = System.nanoTime() - api;

                return DetectionResult.create(new byte[0], callback, resultCodes, Math.max(0, elapsedMillis / 1000000L));
            }
            // baasPipeId2 is kept only when isSilentProcess and isCompareSilenceBestImage are both
            // true; otherwise it becomes empty.
            if (!isSilentProcess) {
                baasPipeId2 = "";
            } else if (!isCompareSilenceBestImage) {
                baasPipeId2 = "";
            }
            // Nulls below become empty strings or arrays before the native call;
            // silentLivenessInfo, baaspipeId and baaspipeId1 are passed as given.
            if (baasPipeId2 == null) {
                baasPipeId2 = "";
            }
            if (baasPipeId3 == null) {
                baasPipeId3 = "";
            }
            if (encryptId == null) {
                encryptId = "";
            }
            if (msg == null) {
                msg = "";
            }
            if (imageRef == null) {
                imageRef = "".getBytes();
            }
            if (autoPipeParams == null) {
                autoPipeParams = "".getBytes();
            }
            if (actionVideo == null) {
                actionVideo = new byte[0];
            }
            if (silentPic == null) {
                silentPic = new byte[0];
            }

            // Starts as {-1, 0}; the same array goes to D20 and then to DetectionResult.create.
            int[] resultCode = new int[]{-1, 0};
            byte[] resp = Summer.getInstance().D20(nativeHandle, silentLiveness, silentLivenessInfo
                    , isSilentProcess, isCompareSilenceBestImage, baaspipeId, baaspipeId1, baasPipeId2
                    , baasPipeId3, encryptId, msg, imageRef, silentPic, autoPipeParams, actionVideoType
                    , frameWidth, actionVideo, resultCode);

            return DetectionResult.create(resp, callback, resultCode, Math.max(0, (System.nanoTime() - api) / 1000000L));
        }
    }

    /**
     * Tears down the handle and threads under the class lock; finalWorker is the handler the
     * release was posted to, or null.
     */
    public final void releaseInternal(Handler finalWorker) {
        {
            Thread.currentThread().getId();
        }
        synchronized (LivenessDetector.class) {
            {
                Thread.currentThread().getId();
            }

            try {
                if (nativeHandle != 0L) {
                    // D2 runs only for a live handle, so a second release does not call it again.
                    Summer.getInstance().D2(nativeHandle);
                }
                nativeHandle = 0L;

                // removeCallbacksAndMessages(null) drops every pending callback and message for
                // that handler, so queued work is discarded instead of running after the handle is
                // gone.
                if (mainHandler != null) {
                    mainHandler.removeCallbacksAndMessages(null);
                }


                if (finalWorker != null) {
                    finalWorker.removeCallbacksAndMessages(null);
                }


                // The thread is saved before the field is nulled so it can still be stopped
                // afterwards.
                HandlerThread tmp = workerThread;
                result = null;
                mainHandler = null;
                workerHandler = null;
                workerThread = null;


                if (tmp != null) {
                    // quitSafely lets messages already due finish, then stops the looper; when
                    // this runs on the worker itself the current task completes first.
                    tmp.quitSafely();
                }
            } catch (Throwable e) {
                // The catch repeats the cleanup so the handle and fields end up cleared even if D2
                // or a handler call throws.
                nativeHandle = 0L;

                if (mainHandler != null) {
                    mainHandler.removeCallbacksAndMessages(null);
                }


                if (finalWorker != null) {
                    finalWorker.removeCallbacksAndMessages(null);
                }


                HandlerThread tmp = workerThread;
                result = null;
                mainHandler = null;
                workerHandler = null;
                workerThread = null;


                if (tmp != null) {
                    tmp.quitSafely();
                }
            }
        }
    }

    /**
     * Tracker mode turns D24 on; any other mode turns it off.
     */
    public void setTrackerMode(DetectMode detectMode) {
        {
            Thread.currentThread().getId();
        }
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0L)
                return;

            {
                Thread.currentThread().getId();
            }
            boolean enable = detectMode == DetectMode.Tracker;
            Summer.getInstance().D24(nativeHandle, enable);
        }
    }

    public void setSilentMode(boolean enable) {
        {
            Thread.currentThread().getId();
        }
        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0L)
                return;

            {
                Thread.currentThread().getId();
            }
            Summer.getInstance().D26(nativeHandle, enable);
        }
    }

    public void start4() {
        {
            Thread.currentThread().getId();
        }

        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0)
                return;

            {
                Thread.currentThread().getId();
            }
            Summer.getInstance().D6(nativeHandle);
        }
    }

    public void stop() {
        synchronized (LivenessDetector.class) {

            {
                Thread.currentThread().getId();
            }

            if (nativeHandle == 0)
                return;


            {
                Thread.currentThread().getId();
            }

            Summer.getInstance().D4(nativeHandle);
        }
    }


    /**
     * Creates the native detector only if none exists: builds the shared result, gets a handle
     * from D1, passes extraStepConfig to D50, then hands bundleRef, licenseRef and bbcRef to D3.
     * Returns true only when this call created a handle and D3 succeeded; a call while a handle
     * already exists returns false without changing it.
     */
    public boolean initDetector(LivenessType mode, double scale, double lowScale, int rotationDegree,
                                int leftDegree, int rightDegree,
                                int[] stepConfig, boolean silentStepEnabled,
                                byte[] bundleRef, byte[] licenseRef, byte[] bbcRef
            , String virtualHead, String cameraIndex, int reflectRef, long recordBegin, long recordEnd
            , long offset, long interval, float area, String backOffOffset, float threshold
            , float threshold1, String backOffInterval, int backOffCount, boolean enableLip
            , boolean enforceLongFocusStart, boolean enableMulti, boolean backOffZoom
            , int zoomStartIndex, float focusRatio, int exposureBase, int expectInterval
            , boolean frontCameraEnabled, int totalValue, double ratio, int faceRatio
            , int fpDegree, String typeRate, int livingType, int[] extraStepConfig, int maxRatio) {
        int startResult = 0;
        String apiKey = virtualHead;

        synchronized (LivenessDetector.class) {
            if (nativeHandle == 0) {

                // When DebugConfig.enabled is set, the literal "apiKey" replaces virtualHead as
                // the key passed to D1.
                if ((DebugConfig.enabled)) {
                    apiKey = "apiKey";
                }
                result = new LivenessDetectResult();


                // mode is sent by ordinal, so reordering LivenessType constants changes what D1
                // receives; the fifth argument is always false.
                nativeHandle = Summer.getInstance()
                        .D1(mode.ordinal(), scale, lowScale, rotationDegree, false
                                , leftDegree, rightDegree, stepConfig, silentStepEnabled, apiKey
                                , cameraIndex, reflectRef, recordBegin, recordEnd
                                , offset, interval, area, backOffOffset, threshold, threshold1
                                , backOffInterval, backOffCount
                                , enableLip, backOffZoom
                                , zoomStartIndex, focusRatio, exposureBase, expectInterval
                                , frontCameraEnabled, totalValue, ratio, faceRatio, fpDegree
                                , typeRate, livingType, maxRatio);

                // A zero handle from D1 ends init with false; the result object created above
                // stays assigned.
                if (nativeHandle == 0L) {
                    return false;
                }
                Summer.getInstance().D50(nativeHandle, extraStepConfig);


                // A false D3 result keeps the handle, so isReady reports true and only
                // releaseInternal clears it.
                boolean initSuccess = Summer.getInstance()
                        .D3(nativeHandle, bundleRef, licenseRef, bbcRef, enforceLongFocusStart, enableMulti);
                startResult = initSuccess ? 1 : 0;
            }

            return startResult != 0;
        }
    }

}
