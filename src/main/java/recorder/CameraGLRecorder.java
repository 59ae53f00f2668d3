/*
 * Drives an Android Camera1 preview into an OpenGL ES 2 surface, records the rendered frames to a
 * file on request, and hands single converted preview frames to a callback. On the GL thread,
 * onSurfaceCreated creates an external OES texture and wraps it in a SurfaceTexture that the
 * camera previews into. Each onFrameAvailable then triggers onDrawFrame, which draws the frame
 * and, while recording, also feeds it to the GLVideoRecorder. A camera must be opened first
 * through openCameraForBiz or startCameraPreview, because that creates the recorder and resumes
 * the GL surface. startRecording then prepares the recorder on a worker thread and sets the
 * volatile recording flag that the GL thread reads. Camera byte callbacks arrive separately in
 * onPreviewFrame, where requestCapture arms a one-shot conversion of the next frame, and
 * ApolloHolder flags choose the open strategy, facing swap, fold-screen sizes and orientation
 * tracking.
 */
package recorder;

import ag.DeviceFeatureChecker;
import media.ImageConverter;
import ag.OesTextureRenderer;
import media.RecorderSupport;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;

import config.RecordConfig;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.mediacodec.GLVideoRecorder;
import com.didi.safety.onesdk.recorder2.LayoutHelper;

import thread.ThreadHelper;

import f00.CrashReporter;
import f00.GlesUtils;

import report.EventReporter;

import storage.PathUtils;

import callback.RecordCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import camera.CameraManager2;

import tf.OneSdkManager;
import core.RecordData;
import core.SessionInfo;

public class CameraGLRecorder implements Camera.PreviewCallback, GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, GLVideoRecorder.RecordListener, CameraManager2.CameraManagerCallback {

    public Context context;
    /**
     * opengl绘制
     */
    public GLSurfaceView glSurfaceView;

    /**
     * Wall-clock time of the first frame drawn while recording; onDrawFrame measures recordLimit
     * against it.
     */
    public long recordStartTime;
    /**
     * Frames seen by onDrawFrame since recording was armed; zero marks the next frame as the one
     * that stamps recordStartTime.
     */
    public int frameCount;
    /**
     * Maximum recording length in milliseconds, compared with System.currentTimeMillis
     * differences.
     */
    public int recordLimit;
    /**
     * Written on the recording worker thread and by stop paths, and read on the GL thread, hence
     * volatile.
     */
    public volatile boolean recording;
    // 是否需要捕获当前帧
    public volatile boolean pendingCapture;
    /**
     * Stays null when the constructor is given a null surface view; the null checks in several
     * getters fall back to defaults in that case.
     */
    public CameraManager2 cameraManager;

    /**
     * Target of the current recording, created in startRecording; reset clears it to null.
     */
    public File outputFile;
    /**
     * Created anew on every successful camera open; startRecording and onDrawFrame assume one
     * exists.
     */
    public GLVideoRecorder recorder;

    /**
     * Built on the GL thread in initTexture around textureId; onDrawFrame latches camera images
     * from it.
     */
    public SurfaceTexture surfaceTexture;
    public RecordData recordData;
    public RecordConfig config;
    public OesTextureRenderer textureRenderer;
    public RecordCallback recordCallback;
    /** 预览帧宽 */
    public int previewWidth;
    /** 预览帧高 */
    public int previewHeight;

    public EventReporter reporter;

    /**
     * Zero until onSurfaceCreated runs; startRecording passes it to the recorder, so recording
     * before the surface exists would hand over zero.
     */
    public int textureId = 0;
    /**
     * Product of projectionMatrix and viewMatrix, recomputed in each onDrawFrame.
     */
    public final float[] mvpMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public byte[] pendingBytes = null;

    /**
     * Last device rotation in degrees from the orientation listener; -1 until a reading arrives.
     */
    public int orientation = -1;
    public OrientationEventListener orientationListener = null;

    /**
     * With a null surface view it returns at once, leaving every field null, including
     * cameraManager. Otherwise it configures the camera manager with this object as its callback.
     * It then sets up the view for GLES 2 with this as renderer, and the view draws only when
     * requestRender is called.
     */
    public CameraGLRecorder(Context context, GLSurfaceView surfaceView, RecordConfig config, EventReporter reporter) {
        if (surfaceView == null) {
            return;
        }
        this.glSurfaceView = surfaceView;
        this.context = context;
        this.config = config;
        this.reporter = reporter;
        cameraManager = new CameraManager2(config.getContext(), config.getMaxFrames());
        cameraManager.setFrameLimit(config.getMaxFrames());
        cameraManager.setContext(config.getContext());
        cameraManager.setCallback(this);

        GLSurfaceView glSurfaceView = surfaceView;

        glSurfaceView.setVisibility(View.VISIBLE);
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(this);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setListener(RecordCallback listener) {
        this.recordCallback = listener;
    }

    public boolean isOpened() {
        return cameraManager.isOpened();
    }

    public Camera.CameraInfo getCameraInfo() {
        if (cameraManager != null) {
            return cameraManager.getCameraInfo();
        }
        return null;
    }

    public void requestCapture() {
        pendingCapture = true;
    }

    /**
     * Uses LayoutHelper sizing from the camera's preview dimensions when RecorderSupport allows
     * it, otherwise the camera manager's own layout.
     */
    public final ViewGroup.LayoutParams getLayoutParams(int rotation) {
        if (RecorderSupport.isSupported(context)) {
            return LayoutHelper.createLayoutParams(context, cameraManager.getPreviewWidth(), cameraManager.getPreviewHeight(), rotation);
        } else {
            return cameraManager.createLayoutParams(rotation);
        }
    }

    /**
     * Opening path for the global face flow: opens through openCamera with useTextureView true and
     * logs the requested orientation and camera to the session log. It sizes the view unless video
     * recording is configured, and copies the preview size into config. Then it builds the
     * recorder, whose third argument is true only for orientation 1, and resumes the GL surface.
     */
    public final boolean openCameraGlobal(int orientation, int facing) throws Throwable {
        if (OneSdkManager.isGlobalFaceAliveFlow()) {
            OneSdkManager.getLogBuilder().append("->openCamera:")
                    .append("orientation=").append(orientation)
                    .append(",cameraID=").append(facing);
        }

        // A null camera is reported as failure and returns false; exceptions from opening
        // propagate to the caller.
        Camera camera = openCamera(facing, true);
        if (camera != null) {
            if (!config.isRecordVideo()) {
                ViewGroup.LayoutParams params = getLayoutParams(orientation);
                glSurfaceView.setLayoutParams(params);
            }

            config.setPreviewWidth(cameraManager.getPreviewWidth());
            config.setPreviewHeight(cameraManager.getPreviewHeight());

            if (orientation == 1) {
                recorder = new GLVideoRecorder(config, glSurfaceView, true);
            } else {
                recorder = new GLVideoRecorder(config, glSurfaceView, false);
            }
            recorder.setListener(this);

            // Resuming the GL view starts its render thread, which leads to onSurfaceCreated and
            // initTexture.
            glSurfaceView.onResume();
            reporter.recordResult("Camera1", "success");
            return true;
        }

        reporter.recordResult("Camera1", "fail");
        return false;
    }

    public final boolean openCameraNormal(int orientation, int facing) throws Throwable {
        // When the remote flag is on, facing 0 and 1 are swapped (0 becomes 1 and 1 becomes 0);
        // any other value passes through unchanged.
        boolean hit = ApolloHolder.isFacingSwapEnabled();
        if (hit) {
            if (facing == 0) {
                facing = 1;
            } else if (1 == facing) {
                facing = 0;
            }
        }
        Camera camera = openCamera(facing, false);
        if (camera != null) {
            if (!config.isRecordVideo()) {
                ViewGroup.LayoutParams params = getLayoutParams(orientation);

                // Fold-screen override for OCR in orientation 1 on devices passing the feature
                // check: the layout size is fixed to 1920 by 1080 whatever the preview size is.
                if ((orientation == 1 && ApolloHolder.isFoldScreenAdaptation())
                        && BIZ_TYPE.TYPE_OCR == OneSdkManager.getParam().bizType
                        && DeviceFeatureChecker.isFeatureSupported(context)) {
                    params.width = 1920;
                    params.height = 1080;
                }

                // Car-face override on supported fold devices fixes the layout at 1080 by 1440;
                // since it tests a different business type, at most one of the two overrides
                // applies.
                if ((BIZ_TYPE.TYPE_CAR_FACE == OneSdkManager.getParam().bizType)
                        && ApolloHolder.isFoldScreenAdaptation()
                        && DeviceFeatureChecker.isFeatureSupported(context)) {
                    params.width = 1080;
                    params.height = 1440;
                }

                glSurfaceView.setLayoutParams(params);
            }

            config.setPreviewWidth(cameraManager.getPreviewWidth());
            config.setPreviewHeight(cameraManager.getPreviewHeight());
            if (orientation == 1) {
                recorder = new GLVideoRecorder(config, glSurfaceView, true);
            } else {
                recorder = new GLVideoRecorder(config, glSurfaceView, false);
            }
            recorder.setListener(this);
            glSurfaceView.onResume();
            reporter.recordResult("Camera1", "success");
            return true;
        }

        reporter.recordResult("Camera1", "fail");
        return false;
    }

    /**
     * Chooses the open path by business type: only TYPE_GLOBAL_FACE goes through openCameraGlobal,
     * all others through openCameraNormal.
     */
    public boolean openCameraForBiz(int orientation, int facing) throws Throwable {
        BIZ_TYPE bizType = OneSdkManager.getParam().bizType;
        if (BIZ_TYPE.TYPE_GLOBAL_FACE == bizType) {
            return openCameraGlobal(orientation, facing);
        } else {
            return openCameraNormal(orientation, facing);
        }
    }

    public int getCameraIdValue() {
        return cameraManager != null ? cameraManager.getCameraIndex() : 0;
    }

    /**
     * With the direct-open flag, the requested value goes straight to the camera manager and no
     * enumeration or detail report happens. Otherwise the device cameras are enumerated first, and
     * the resolved id is opened with useTextureView forced to false. The details are reported
     * whether the open succeeds, returns null or throws.
     */
    public final Camera openCamera(int facing, boolean useTextureView) throws Throwable {

        if (ApolloHolder.isDirectCameraOpen()) {
            return openCameraDirect(facing, useTextureView);
        }

        CameraEnumeration enumeration = enumerateCameras(facing);

        Camera camera = null;
        try {
            camera = openCameraDirect(enumeration.resolvedCameraId, false);
        } catch (Throwable t) {
            // Reporting before rethrowing keeps the failed attempt in the details, with
            // openSuccess false.
            reportCameraOpen(enumeration, null);
            throw t;
        }
        reportCameraOpen(enumeration, camera);
        return camera;
    }

    /**
     * Times the open with elapsedRealtime and records success, fail (null camera) or exception
     * with the cost. Reporter errors are swallowed, so reporting can never replace the returned
     * camera or the original throwable.
     */
    public final Camera openCameraDirect(int facing, boolean useTextureView) throws Throwable {
        long start = SystemClock.elapsedRealtime();
        try {
            Camera camera = cameraManager.openCamera(context, facing, useTextureView);
            long coastTime = SystemClock.elapsedRealtime() - start;
            try {
                if (reporter != null) {
                    reporter.recordCost("Camera1", camera == null ? "fail" : "success", coastTime);
                }
            } catch (Throwable ignore) {

            }
            return camera;
        } catch (Throwable t) {
            long coastTime = SystemClock.elapsedRealtime() - start;
            try {
                if (reporter != null) {
                    reporter.recordCost("Camera1", "exception", coastTime);
                }
            } catch (Throwable ignore) {
            }
            throw t;
        }
    }

    /**
     * The argument is used in two ways: as a camera index, to read the facing of the camera at
     * that index into resolvedFacing, and as a facing constant, to find the first camera with that
     * facing. Example: with cameras 0 front and 1 back and a request of 1 (front), resolvedFacing
     * becomes back and resolvedCameraId becomes 0. If no camera has the facing, resolvedCameraId
     * stays equal to the argument.
     */
    public final CameraEnumeration enumerateCameras(int facing) {
        CameraEnumeration enumeration = new CameraEnumeration();
        enumeration.requestedFacing = facing;
        enumeration.resolvedCameraId = facing;
        StringBuilder cameraList = new StringBuilder();
        try {
            enumeration.cameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo enumeratedCameraInfo = new Camera.CameraInfo();
            int firstFacingCameraId = -1;
            // 获取当前设备摄像列表信息
            for (int i = 0; i < enumeration.cameraCount; i++) {
                // One CameraInfo instance is reused for every index, so its fields are read before
                // the next iteration overwrites them.
                Camera.getCameraInfo(i, enumeratedCameraInfo);
                if (cameraList.length() > 0) {
                    cameraList.append(',');
                }
                // Each entry is index:facing:sensorOrientation, and entries are joined by commas,
                // as in 0:1:270,1:0:90.
                cameraList.append(i)
                        .append(':')
                        .append(enumeratedCameraInfo.facing)
                        .append(':')
                        .append(enumeratedCameraInfo.orientation);
                if (i == facing) {
                    enumeration.resolvedFacing = enumeratedCameraInfo.facing;
                }
                if (firstFacingCameraId < 0 && enumeratedCameraInfo.facing == facing) {
                    firstFacingCameraId = i;
                }
            }
            if (firstFacingCameraId >= 0) {
                enumeration.resolvedCameraId = firstFacingCameraId;
            }
        } catch (Throwable throwable) {
            // If enumeration fails midway, the list keeps the entries gathered so far and the
            // resolved id keeps whatever was set before the error.
            enumeration.enumerationError = throwable.getClass().getSimpleName() + ":" + throwable.getMessage();
        }
        enumeration.cameraList = cameraList.toString();
        return enumeration;
    }

    /**
     * Sends camera-open details only for TYPE_FACE and TYPE_GLOBAL_FACE, and swallows every error
     * so reporting cannot break the open. actualCameraId and actualFacing come from the manager
     * after the open and are -1 when there is no manager or info.
     */
    public final void reportCameraOpen(CameraEnumeration enumeration, Camera camera) {
        try {
            BIZ_TYPE bizType = OneSdkManager.getParam().bizType;
            if (bizType != BIZ_TYPE.TYPE_FACE && bizType != BIZ_TYPE.TYPE_GLOBAL_FACE) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("requestedFacing", enumeration.requestedFacing);
            params.put("resolvedCameraId", enumeration.resolvedCameraId);
            params.put("actualCameraId", cameraManager == null ? -1 : cameraManager.getFacing());
            Camera.CameraInfo actualCameraInfo = cameraManager == null ? null : cameraManager.getCameraInfo();
            params.put("actualFacing", actualCameraInfo == null ? -1 : actualCameraInfo.facing);
            params.put("openSuccess", camera != null);
            params.put("cameraCount", enumeration.cameraCount);
            params.put("cameraList", enumeration.cameraList);
            // True only when front was requested and the camera at that index was back-facing, yet
            // the opened camera is front-facing. That is the case where enumeration redirected the
            // open to another index.
            params.put("cameraFixHit", enumeration.requestedFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    && enumeration.resolvedFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                    && camera != null
                    && actualCameraInfo != null
                    && actualCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            params.put("enumerationError", enumeration.enumerationError);
            params.put("deviceBrand", Build.MANUFACTURER);
            params.put("deviceModel", Build.MODEL);
            if (reporter != null) {
                reporter.recordDetails(params);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Defaults to front-facing when no camera manager exists.
     */
    public int getFacing() {
        return cameraManager != null ? cameraManager.getFacing() : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        cameraManager.setAutoFocusCallback(callback);
    }

    public int getMaxZoom() {
        return cameraManager.getMaxZoom();
    }

    public int getCameraState() {
        return cameraManager != null ? cameraManager.getCameraState() : 0;
    }

    /**
     * Opens with config.getTimeout() passed as the orientation and config.getCameraId() as the
     * facing. Orientation tracking starts only when the remote flag is on.
     */
    public void startCameraPreview() throws Throwable {
        openCameraForBiz(config.getTimeout(), config.getCameraId());
        if (ApolloHolder.isFrameAutoRotateEnabled()) {
            enableOrientationListener();
        }
    }

    public void onCameraStop() {
        releaseCamera();
    }

    public void onStopRecording() {
        stopRecording();
    }

    /**
     * On the direct-open path, the manager's facing value is trusted. Otherwise the opened
     * camera's info is preferred, with the facing value as fallback when no info is available.
     */
    public boolean isBackCamera() {
        if (ApolloHolder.isDirectCameraOpen()) {
            return getFacing() == Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        Camera.CameraInfo cameraInfo = getCameraInfo();
        if (cameraInfo != null) {
            return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            return getFacing() == Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    public void onResumePreview() {
        cameraManager.resumePreview();
    }

    public void onPausePreview() {
        cameraManager.pausePreview();
    }

    /**
     * The output file is created on the calling thread, while recorder preparation runs on a new
     * thread. The recording flag is set only after preparation and the started callback succeed,
     * so onDrawFrame never feeds an unprepared recorder. Failures on either thread go to
     * recordCallback.onError.
     */
    public void startRecording() {
        try {
            outputFile = createOutputFile(context);
            reporter.recordStep("Camera1", "0");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!config.isRecordLog()) {
                            // The same recorder call is used in both branches; only the extension
                            // differs, .log when log recording is configured and .mp4 otherwise.
                            recorder.prepareRecording(context, textureId, outputFile.getAbsolutePath(), config.getQuality(), ".mp4");
                        } else {
                            recorder.prepareRecording(context, textureId, outputFile.getAbsolutePath(), config.getQuality(), ".log");
                        }
                        recordCallback.onRecordingStarted();
                        recording = true;
                    } catch (Exception e) {
                        recordCallback.onError(e);
                    }
                }
            }).start();

        } catch (Exception e) {
            recordCallback.onError(e);
        }
    }

    /**
     * Clears the flag before stopping the recorder, so the GL thread stops submitting frames.
     */
    public void stopRecording() {
        reporter.recordStep("Camera1", "1");
        recording = false;
        if (recorder != null) {
            recorder.stopRecording();
        }
    }

    /**
     * Resetting frameCount makes the next drawn frame stamp a fresh start time for the limit.
     */
    public void startRecordingWithLimit(int limitMs) {
        recordLimit = limitMs;
        frameCount = 0;
        startRecording();
    }

    /**
     * Buckets the sensor angle: 0 to 45 or above 315 gives 1, 46 to 135 gives 2, 136 to 225 gives
     * -1, and 226 to 315 gives -2. The bucket is joined with the raw angle, so 200 degrees yields
     * "-1_200". Returns null before any reading and for the listener's unknown value of -1.
     */
    public String getOrientationTag() {
        if (orientation < 0) {
            return null;
        }
        int tag = orientation <= 45 || orientation > 315 ? 1 : orientation <= 135 ? 2 : orientation <= 225 ? -1 : -2;
        return tag + "_" + orientation;
    }

    /**
     * Strict bounds: 136 to 224 degrees count as upside down, and 135 or 225 do not.
     */
    public boolean isUpsideDown() {
        return 135 < orientation && orientation < 225;
    }

    /**
     * Runs from initTexture on the GL thread. It makes the SurfaceTexture the preview target,
     * registers this object for byte frames, and reports onFinish only if both calls succeed.
     */
    public void startPreview() {
        if (cameraManager != null) {
            try {
                cameraManager.setPreviewTexture(surfaceTexture);
                cameraManager.setPreviewCallback(this);
                recordCallback.onFinish();
            } catch (Exception e) {
                recordCallback.onStartFailed(e);
            }
        }
    }

    /**
     * Does nothing unless a camera is open and supports the auto white balance lock. A requested
     * mode the camera does not list falls back to auto, and returns early if auto itself is
     * missing. The lock and both modes are applied only inside the posted runnables, through
     * setParameters.
     */
    public void applyWhiteBalance(String firstWhiteBalance,
                                  String secondWhiteBalance,
                                  int firstDelay,
                                  int secondDelay) {
        if (cameraManager == null
                || !cameraManager.isOpened()
                || cameraManager.getCamera() == null) {
            return;
        }

        Camera.Parameters paramsWhiteBalance = cameraManager.getCamera().getParameters();
        if (!paramsWhiteBalance.isAutoWhiteBalanceLockSupported()) {
            return;
        }

        paramsWhiteBalance.setAutoWhiteBalanceLock(true);
        List<String> modes = paramsWhiteBalance.getSupportedWhiteBalance();
        if (modes == null || !modes.contains(android.hardware.Camera.Parameters.WHITE_BALANCE_AUTO)) {
            return;
        }
        String modePrev = !modes.contains(firstWhiteBalance) ? android.hardware.Camera.Parameters.WHITE_BALANCE_AUTO : firstWhiteBalance;
        String modeNext = !modes.contains(secondWhiteBalance) ? android.hardware.Camera.Parameters.WHITE_BALANCE_AUTO : secondWhiteBalance;

        // new Handler binds to the calling thread's Looper, so this method must be called on a
        // thread that has one. Both runnables change the same Parameters object, so whichever runs
        // last leaves its mode in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                paramsWhiteBalance.setWhiteBalance(modePrev);
                if (cameraManager != null && cameraManager.getCamera() != null) {
                    cameraManager.getCamera().setParameters(paramsWhiteBalance);
                }
            }
        }, firstDelay < 0 ? 0 : firstDelay);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                paramsWhiteBalance.setWhiteBalance(modeNext);
                if (cameraManager != null && cameraManager.getCamera() != null) {
                    cameraManager.getCamera().setParameters(paramsWhiteBalance);
                }
            }
        }, firstDelay > 1000 ? 500 : secondDelay);
    }

    /**
     * Pauses rendering and closes the camera. An active recording is stopped and reported to the
     * callback as an error with the message "record pause".
     */
    public void onPause() {
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        if (cameraManager != null) {
            if (OneSdkManager.isGlobalFaceAliveFlow()) {
                OneSdkManager.getLogBuilder()
                        .append("->closeCamera");
            }
            cameraManager.close();
        }
        if (recording) {
            recording = false;
            recorder.stopRecording();
            recordCallback.onError(new Exception("record pause"));
        }
        if (ApolloHolder.isFrameAutoRotateEnabled()) {
            disableOrientationListener();
        }
    }

    /**
     * Clears recording state before closing, so the next preview frames recompute the preview
     * size; unlike onPause, it does not stop the recorder or notify the callback.
     */
    public void releaseCamera() {
        reset();
        glSurfaceView.onPause();
        if (cameraManager != null) {
            if (OneSdkManager.isGlobalFaceAliveFlow()) {
                OneSdkManager.getLogBuilder()
                        .append("->closeCamera");
            }
            cameraManager.close();
        }
    }

    public final void reset() {
        this.recording = false;
        this.frameCount = 0;
        this.previewWidth = 0;
        this.previewHeight = 0;
        this.outputFile = null;
    }

    /**
     * The directory is per session under the cache path, and the file name is the current
     * milliseconds followed by a random number from 0 to 99, with no extension; the recorder
     * receives the extension separately.
     */
    public File createOutputFile(Context context) {
        File outputDir = PathUtils.getCacheFile(context, "AccessSecurityTempDir/" + config.getSessionId());
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        return new File(outputDir, "" + System.currentTimeMillis() + new Random().nextInt(100));
    }


    /**
     * The OES texture must exist before the SurfaceTexture that wraps it. The preview can only
     * start once that surface is there, which is why startPreview comes last.
     */
    public final void initTexture() {
        textureId = GlesUtils.createOesTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        textureRenderer = new OesTextureRenderer(textureId);
        startPreview();


    }

    @Override
    public void onMessage(String message) {
        if (recordCallback != null) {
            recordCallback.onMessage(message);
        }
    }

    /**
     * Face flows wait 300 ms and all others 1000 ms before the start callback is posted to the
     * main thread. The record data is captured now, holding the current output file.
     */
    @Override
    public void onRecordReady() {
        long delayTime = 1000L;
        OneSdkParam param = OneSdkManager.getParam();
        if (null != param && BIZ_TYPE.TYPE_FACE == param.bizType) {
            delayTime = 300L;
        }
        recordData = new RecordData(outputFile, pendingBytes);
        ThreadHelper.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (config != null) {
                    recordCallback.onStartRecording(recordData, config);
                }
            }
        }, delayTime);
    }

    @Override
    public void onError(Exception e) {
        stopRecording();
        recordCallback.onError(e);
    }

    /**
     * Runs only once the camera reports its preview as ready. The camera's preview size is
     * preferred; without it, the layout size for the given orientation is used.
     */
    public final void updatePreviewSize(int orientation) {
        if (!cameraManager.isPreviewReady()) {
            return;
        }

        Camera.Size size = cameraManager.getPreviewSize();
        if (size == null) {
            ViewGroup.LayoutParams params = getLayoutParams(orientation);
            previewWidth = params.width;
            previewHeight = params.height;
        } else {
            previewWidth = size.width;
            previewHeight = size.height;
        }
    }

    /**
     * Runs on the GL thread, only after requestRender. updateTexImage latches the newest camera
     * image, and the texture matrix it produces is used both for on-screen drawing and for the
     * recorder.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // Eye at z -3 looking at the origin with y up, a distance that lies inside the 3 to 7
            // depth range set in onSurfaceChanged.
            Matrix.setLookAtM(viewMatrix, 0, 0, 0, -3, 0f, 0f, 0f, 0f, 1f, 0.0f);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
            surfaceTexture.updateTexImage();
            float[] textureMatrix = new float[16];
            surfaceTexture.getTransformMatrix(textureMatrix);
            textureRenderer.drawFrame(textureMatrix);
            try {
                // The first frame after arming only stamps the start time and is not encoded.
                // Later frames are encoded until the elapsed time passes recordLimit, and the
                // first frame past it stops recording. Example: with a limit of 5000, a frame 5001
                // ms after the start stops the recording.
                synchronized (this) {
                    if (recording) {
                        if (frameCount == 0) {
                            recordStartTime = System.currentTimeMillis();
                        } else {
                            if (System.currentTimeMillis() - recordStartTime > recordLimit) {
                                stopRecording();
                            } else {
                                recorder.drawFrameDefault(textureMatrix);
                            }
                        }
                        frameCount++;
                    }
                }
            } catch (Exception e) {
                recordCallback.onError(e);
            }


        } catch (Throwable e) {
            // Any other failure in the frame, such as a missing texture, goes to the crash
            // reporter, which keeps the render thread running.
            CrashReporter.report(e);
        }
    }

    /**
     * Called whenever the camera produces a new image; it schedules onDrawFrame, the only thing
     * that triggers it in dirty render mode.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        glSurfaceView.requestRender();
    }

    /**
     * Every frame, including null or empty ones, goes to the callback first. A capture happens
     * only when preview is disabled, or when it is enabled together with the local model.
     * pendingCapture is cleared before conversion, so each request yields at most one frame.
     * config.getTimeout() is passed as the orientation.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (OneSdkManager.isGlobalFaceAliveFlow()) {
            SessionInfo sessionInfo = OneSdkManager.getSessionInfo();
            if (sessionInfo != null) {
                String tag = sessionInfo.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    OneSdkManager.getLogBuilder()
                            .append("->onPreviewFrame:")
                            .append("frame=").append(data != null ? data.hashCode() : 0)
                            .append(",tag=").append(tag);
                }
            }
        }

        recordCallback.onPreviewFrame(data, camera);
        if (data == null || data.length == 0) {
            return;
        }
        if (!config.isPreviewEnabled()) {
            if (previewHeight == 0 || previewWidth == 0) {
                updatePreviewSize(config.getTimeout());
            }
            if (pendingCapture) {
                pendingCapture = false;
                deliverFrame(data, config.getTimeout());
            }
        } else if (config.isPreviewEnabled() && config.isUseLocalModel()) {
            if (previewHeight == 0 || previewWidth == 0) {
                updatePreviewSize(config.getTimeout());
            }
            if (pendingCapture) {
                pendingCapture = false;
                deliverFrame(data, config.getTimeout());
            }
        }
    }

    /**
     * For orientation 0, NV21 is first converted to I420 when config.isSuccess() holds and to NV12
     * otherwise. The result is rotated with width and height swapped; any other orientation
     * rotates the raw NV21 frame with its original size. The output goes to onAudioChunk and any
     * failure to onEncodeError.
     */
    public final void deliverFrame(byte[] data, int orientation) {
        try {
            byte[] frameData;
            if (orientation == 0) {
                byte[] synthesis = config.isSuccess() ? ImageConverter.convertNv21ToI420(data, previewWidth, previewHeight) : ImageConverter.convertNv21ToNv12(data, previewWidth, previewHeight);
                frameData = ImageConverter.rotateNv21(synthesis, previewHeight, previewWidth);
            } else {
                frameData = ImageConverter.rotateNv21(data, previewWidth, previewHeight);
            }
            recordCallback.onAudioChunk(frameData);
        } catch (Throwable throwable) {
            recordCallback.onEncodeError(throwable);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The frustum spans -1 to 1 on both axes and 3 to 7 in depth, framing the quad seen from
        // the camera at distance 3.
        Matrix.frustumM(projectionMatrix, 0, -1f, 1f, -1f, 1f, 3.0f, 7.0f);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        initTexture();
    }

    /**
     * Only disables the listener; it is kept for reuse, so the last orientation value remains.
     */
    public final void disableOrientationListener() {
        if (orientationListener != null) {
            try {
                orientationListener.disable();
            } catch (Throwable ignore) {

            }
        }
    }

    /**
     * Creates the listener once with the app context and reuses it afterwards. It is enabled only
     * when the sensor can detect orientation, and failures are ignored, leaving orientation at its
     * last value.
     */
    public final void enableOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(OneSdkManager.getAppContext(), SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int degrees) {
                    orientation = degrees;
                }
            };
        }
        try {
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        } catch (Throwable ignore) {

        }
    }

    /**
     * Result of enumerateCameras: resolvedFacing stays -1 when no camera index equals the request,
     * and enumerationError stays empty when enumeration succeeds.
     */
    public static class CameraEnumeration {
        public int cameraCount;
        public int resolvedCameraId;
        public int requestedFacing;
        public int resolvedFacing = -1;
        public String cameraList = "";
        public String enumerationError = "";
    }

}
