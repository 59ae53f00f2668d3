/*
 * Drives one capture session through either the legacy Camera API via Camera1Impl or a Camera2
 * path via GLSurfaceRecorder2, choosing between them by param.isUseCamera2(), which startCamera
 * may switch off when no Camera2 id is found. Preview frames arrive in onPreviewFrame or onFrame,
 * are throttled by OneSdkManager.skipTime and the algoStarted flag, and are handed to
 * FrameProcessor with a degree from computeFrameDegree. Recording runs as a queue of VideoParam
 * segments: setVideoQueue starts the first, and each onRecordFinished collects the file and starts
 * the next until the queue is empty, then delivers all files to the OutputListener. release nulls
 * param and context, so the controller is finished after it.
 */
package controller;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.WindowManager;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.CameraCapability;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didi.safety.onesdk.recorder2.CameraIdSelector;
import com.didi.safety.onesdk.recorder2.GLSurfaceRecorder2;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.peltelin.driver.util.SystemServiceUtils;

import s40.DeviceInfo;

import fileutil.FileUtils;

import pathutil.PathUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import callback.EngineCallback;
import callback.FrameCallback;
import callback.OutputListener;
import camera1.Camera1Impl;
import onesdk.FrameWriter;
import onesdk.OneSdkParam;
import preview.PreviewListener;
import processor.FrameProcessor;
import com.didi.safety.onesdk.mediacodec.RecordListener;
import report.Reporter;
import video.VideoParam;

/**
 * 获取摄像头回调的帧的类
 */
public class Camera1Controller implements PreviewListener, RecordListener {
    /**
     * Shared session settings read by most methods; release sets it to null, and the frame
     * callbacks, stopCamera and onRecordFinished check for that before use.
     */
    public OneSdkParam param;
    /**
     * Segments still to record; setVideoQueue fills it and polls the first, onRecordFinished polls
     * one more per finished segment, and its emptiness decides when the files are delivered.
     */
    public Queue<VideoParam> videoQueue;
    /**
     * Legacy backend created by startCamera1; most forwarding methods use it only when
     * param.isUseCamera2() is false.
     */
    public Camera1Impl camera1Impl;
    /**
     * Camera2 backend created by startCamera2; forwarding methods use it when param.isUseCamera2()
     * is true.
     */
    public GLSurfaceRecorder2 glRecorder;
    /**
     * Surface passed to whichever backend gets created.
     */
    public GLSurfaceView glView;

    //用于回调视频录制的文件
    public List<File> videoFiles;
    /**
     * Used for the cache directory, display rotation, device info and backend creation; release
     * sets it to null.
     */
    public Context context;
    /**
     * Runs detection on frames; a new instance replaces it each time startCamera1 or startCamera2
     * runs, or through setFrameProcessor.
     */
    public FrameProcessor frameProcessor;
    public Reporter reporter;

    // 全球人脸活体算法开始调用标识
    public AtomicBoolean algoStarted = new AtomicBoolean(false);

    /**
     * The callbacks that use it (errors, audio chunks, end, final file list) do not check for
     * null, so it must be set before recording starts.
     */
    public OutputListener outputListener;
    /**
     * Optional; every use checks for null. It gets frame-processing failures as message strings
     * and the camera info from onFinish.
     */
    public EngineCallback statusListener;
    /**
     * Time of the last frame sent to detection in timeout-0 mode; frames within
     * OneSdkManager.skipTime of it are dropped. Timeout-1 frames do not update it.
     */
    public long lastDetectTime = 0;
    /**
     * Set by startCamera; onPreviewFrame ignores frames until param.getDetectDelay() milliseconds
     * have passed since it, while onFrame applies no such delay.
     */
    public long startTime = 0;
    /**
     * Volatile, so a callback set on one thread is seen by frame callbacks running on another;
     * onDetectResult calls it without a null check.
     */
    public volatile FrameCallback frameCallback;
    /**
     * Filled in onFinish only when the frame-auto-rotate switch is on, otherwise null;
     * getCameraInfo refreshes its deviceDirection.
     */
    public OneSdkCameraInfo cameraInfo = null;

    // 算法tag
    public String algoTag = null;

    /**
     * Only stores the collaborators and creates empty lists; no camera is opened until
     * startCamera.
     */
    public Camera1Controller(OneSdkParam param, Context context, GLSurfaceView glView, Reporter reporter) {
        this.param = param;
        this.context = context;
        this.glView = glView;
        this.reporter = reporter;
        videoQueue = new LinkedList<>();
        videoFiles = new LinkedList<>();
    }

    /**
     * 判断是否启用算法
     *
     * @return
     */
    public boolean isAlgoStarted() {
        return algoStarted.get();
    }

    public void setOutputListener(OutputListener outputListener) {
        this.outputListener = outputListener;
    }

    /**
     * 相机是否打开
     *
     * @return
     */
    public boolean isCameraOpened() {
        // Reflects only the legacy backend, so on the Camera2 path it is false unless camera1Impl
        // was set.
        return camera1Impl != null && camera1Impl.isOpened();
    }

    /**
     * 停止采集
     */
    public void stopCapture() {
        // Stops only the active backend, then clears the algorithm flag so later frames no longer
        // reach detection.
        if (!param.isUseCamera2()) {
            if (camera1Impl != null) {
                camera1Impl.stopCapture();
            }
        } else if (glRecorder != null) {
            glRecorder.stopCapture();
        }
        //停止算法
        if (param.isAlgoEnabled()) {
            algoStarted.set(false);
            // The log breadcrumb is appended only in the global face-alive flow, the same as in
            // startAlgorithm and stopAlgorithm.
            if (OneSdkManager.isGlobalFaceAliveFlow()) {
                OneSdkManager.getLogBuilder().append("->stopAlgo");
            }
        }
    }

    /**
     * 算法回调接口
     *
     * @param frameCallback
     */
    public void setFrameCallback(FrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    /**
     * 删除缓存视频文件
     */
    public final void deleteCacheFiles(Context context) {
        // A null or missing cache directory is skipped; otherwise FileUtils deletes it.
        File cacheDir = PathUtils.getCacheDir(context);
        if (cacheDir != null && cacheDir.exists()) {
            FileUtils.deleteFile(cacheDir);
        }
    }

    /**
     * 停止算法
     */
    public void stopAlgorithm() {
        // Unlike stopCapture, clears the flag without checking param.isAlgoEnabled(), so it needs
        // no param.
        algoStarted.set(false);
        if (OneSdkManager.isGlobalFaceAliveFlow()) {
            OneSdkManager.getLogBuilder().append("->stopAlgo");
        }
    }

    public OneSdkCameraInfo getCameraInfo() {
        // deviceDirection is re-read from camera1Impl on every call, while the other fields keep
        // the values captured in onFinish; returns null until onFinish has built the object.
        if (cameraInfo != null && camera1Impl != null) {
            cameraInfo.deviceDirection = camera1Impl.getDeviceDirection();
        }
        return cameraInfo;
    }

    /**
     * 相机2数据帧的回调
     *
     * @param buf
     * @param width
     * @param height
     */
    @Override
    public void onFrame(byte[] buf, int width, int height) {

        try {
            // Throttle: with skipTime 100 ms and the last detection at t=1000, a frame at t=1050
            // is dropped and one at t=1100 passes.
            if (System.currentTimeMillis() - lastDetectTime < OneSdkManager.skipTime) {
                return;
            }
            // Detection needs a live param, the algorithm enabled and started, and, when rotation
            // checking is on, a display rotation other than 3.
            if (param == null
                    || !param.isAlgoEnabled()
                    || !algoStarted.get()
                    || needsRotation()) {
                return;
            }
            // While sound plays, the frame goes straight to the frame callback with a null result
            // instead of to detection.
            if (param.isPlaySound()) {
                onDetectResult(buf, null);
                return;
            }

            //启动算法，进行人脸活体检测
            if (param != null && param.isAlgoEnabled()) {
                if (param.getTimeout() == 0) {
                    lastDetectTime = System.currentTimeMillis();
                    int degree = computeFrameDegree();
                    frameProcessor.process(algoTag, buf, width, height,
                            param.getDetectConfig(), param.getMode(), param.getAlgoParams(), degree);
                } else if (param.getTimeout() == 1) {
                    frameProcessor.process(algoTag, buf, width, height,
                            param.getDetectConfig(), param.getMode(), param.getAlgoParams(), 0);
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including a frameProcessor that was never created, is reported as a
            // message string and not thrown back into the camera pipeline.
            if (statusListener != null) {
                statusListener.onMessage(throwable.toString());
            }
        }
    }

    /**
     * 停止摄像头
     */
    public void stopCamera() {
        // Returns at once after release, since release nulls param.
        if (param == null) {
            return;
        }
        if (!param.isUseCamera2()) {
            //停止相机1录制
            if (camera1Impl != null) {
                camera1Impl.onCameraStop();
            }
        } else if (glRecorder != null) {
            //相机2录制
            glRecorder.stopCamera();
        }
        if (param != null && param.isAlgoEnabled()) {
            algoStarted.set(false);
            if (OneSdkManager.isGlobalFaceAliveFlow()) {
                OneSdkManager.getLogBuilder().append("->stopAlgo");
            }
        }
        // Runs last so the backends are stopped before they are freed; it also clears param and
        // context, so the controller cannot be used afterwards.
        release();
    }

    /**
     * 开始预览
     */
    public void startPreview() throws Throwable {
        // Starts the active backend's preview, then enables the algorithm automatically only for
        // the TYPE_GLOBAL_FACE business type; other types need startAlgorithm.
        if (!param.isUseCamera2()) {
            if (camera1Impl != null) {
                camera1Impl.startCameraPreview();
            }
        } else if (glRecorder != null) {
            glRecorder.startPreview();
        }
        if (BIZ_TYPE.TYPE_GLOBAL_FACE == OneSdkManager.getSdkConfig().bizType && param.isAlgoEnabled()) {
            algoStarted.set(true);//启动算法，进行人脸活体检测
            if (OneSdkManager.isGlobalFaceAliveFlow()) {
                OneSdkManager.getLogBuilder().append("->startAlgo");
            }
        }
    }

    public void setStatusListener(EngineCallback statusListener) {
        this.statusListener = statusListener;
    }
    @Override
    public void onDetectResult(byte[] imageData, DetectResultBean result) {
        // No null check: setFrameCallback must come before any frame arrives while sound plays or
        // any detection result comes in.
        frameCallback.onDetectResult(imageData, result);
    }
    @Override
    public void onError(Throwable throwable) {
        // Forwarded without a null check, so outputListener must be set first.
        outputListener.onError(throwable);
    }

    /**
     * Resumes the preview on whichever backend is active.
     */
    public void lockCamera() {
        if (!param.isUseCamera2()) {
            if (camera1Impl != null) {
                camera1Impl.resumePreview();
            }
        } else if (glRecorder != null) {
            glRecorder.resumePreview();
        }
    }
    /**
     * Both backends take the legacy Camera.AutoFocusCallback, so callers pass one callback type on
     * either path.
     */
    public void autoFocus(Camera.AutoFocusCallback cb) {
        if (!param.isUseCamera2()) {
            if (camera1Impl != null) {
                camera1Impl.autoFocus(cb);
            }
        } else if (glRecorder != null) {
            glRecorder.autoFocus(cb);
        }
    }
    @Override
    public void onMessage(String msg) {
        if (statusListener != null) {
            statusListener.onMessage(msg);
        }
    }
    @Override
    public void onFinish() {
        // Nothing is built or sent when no statusListener is set.
        if (statusListener != null) {
            //把更多的相机信息带出，方便排查问题
            cameraInfo = null;
            if (ApolloHolder.isFrameAutoRotateEnabled()) {
                // Any failure while collecting details is swallowed; the listener then gets
                // whatever was filled, or null if the object was never created.
                try {
                    cameraInfo = new OneSdkCameraInfo();
                    // When camera1Impl is null, an empty OneSdkCameraInfo is sent.
                    if (camera1Impl != null) {
                        cameraInfo.ddfp = DeviceInfo.getDdfp(context);
                        cameraInfo.cameraId = camera1Impl.getFacing();
                        cameraInfo.displayOrientation = camera1Impl.getDisplayOrientation();
                        cameraInfo.frameDegree = computeFrameDegree();
                        cameraInfo.activityOrientation = context.getResources().getConfiguration().orientation;
                        cameraInfo.screenOrientation = camera1Impl.getScreenOrientation();
                        cameraInfo.frameAutoRotate = ApolloHolder.isUseCameraOrientation();
                        Camera.CameraInfo cameraInfo1 = camera1Impl.getCameraInfo();
                        if (cameraInfo1 != null) {
                            cameraInfo.orientation = cameraInfo1.orientation;
                            cameraInfo.facing = cameraInfo1.facing;
                        }
                    }
                } catch (Throwable t) {

                }
            }
            statusListener.onFinish(cameraInfo);
        }
    }
    public void refreshCamera() {
        if (!param.isUseCamera2()) {
            if (camera1Impl != null) {
                camera1Impl.refreshCamera();
            }
        } else if (glRecorder != null) {
            glRecorder.refreshCamera();
        }
    }
    public void setCamera1Impl(Camera1Impl camera1Impl) {
        this.camera1Impl = camera1Impl;
    }
    /**
     * On the legacy path the value comes from the window manager's default display, but only when
     * camera1Impl exists; on the Camera2 path from glRecorder; otherwise 0. needsRotation compares
     * it with 3.
     */
    public int getDisplayRotation() {
        int rotation = 0;
        if (param != null) {
            if (!param.isUseCamera2()) {
                if (camera1Impl != null) {
                    rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                }
            } else if (glRecorder != null) {
                rotation = glRecorder.getDisplayRotation();
            }
        }
        return rotation;
    }

    /**
     * Legacy backend only; the Camera2 path applies white balance through glRecorder with the
     * global temperature range.
     */
    public void applyWhiteBalance(String temperatureStart, String temperatureEnd, int timeStart, int timeEnd) {
        if (camera1Impl != null) {
            camera1Impl.applyWhiteBalance(temperatureStart, temperatureEnd, timeStart, timeEnd);
        }
    }
    @Override
    public void onException(Exception e) {
        if (statusListener != null) {
            statusListener.onException(e);
        }
    }
    @Override
    public void onCameraError(Exception e) {
        // Forwarded without a null check, so outputListener must be set first.
        outputListener.onCameraError(e);
    }
    /**
     * The listener is set before openCamera so this controller receives callbacks from the start;
     * the frame processor is created even when opening fails, and startCamera returns the open
     * result.
     */
    public boolean startCamera1() throws Throwable {
        //启动摄像头
        camera1Impl = new Camera1Impl(context, glView, param, reporter);
        camera1Impl.setListener(this);
        boolean isOpen = camera1Impl.openCamera(param.getTimeout(), param.getCameraConfig());
        frameProcessor = new FrameProcessor(this);
        return isOpen;
    }
    @Override
    public void onAudioChunk(byte[] audioData) {
        outputListener.onAudioChunk(audioData);
    }
    @Override
    public void onRecordFinished(RecordResult result, OneSdkParam onesdkParam) {
        // Segments that finish after release are ignored.
        if (param == null) {
            return;
        }
        // For a low-quality segment, the lowQualityCase directory from PathUtils is emptied and
        // recreated, then the video is copied to low_video.mp4 in a lowQualityCase folder beside
        // the phase video file; copy failures are printed and the rest continues.
        if (onesdkParam != null && onesdkParam.isLowQuality()) {
            //将低质量录制视频存放到AccessSecurityTempDir目录下的access_security_onesdk
            File dir = PathUtils.getDir(context, "AccessSecurityTempDir/access_security_onesdk/lowQualityCase");
            if (!dir.exists()) {
                dir.mkdir();
            } else if (dir.exists()) {
                FileUtils.deleteFile(dir);
                dir.mkdir();
            }
            try {
                if (onesdkParam.isWithPhaseData()) {
                    FileUtils.copyFile(result.getPhaseVideoFile().getAbsolutePath(), result.getPhaseVideoFile().getParent() + "/lowQualityCase/low_video.mp4");
                } else {
                    FileUtils.copyFile(result.getVideoFile().getAbsolutePath(), result.getPhaseVideoFile().getParent() + "/lowQualityCase/low_video.mp4");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //写入phase数据
        if (onesdkParam != null && onesdkParam.getPhaseData() != null && onesdkParam.isWithPhaseData()) {
            RandomAccessFile raf = null;
            try {
                byte[] header = onesdkParam.getPhaseData().getBytes(Charset.forName("UTF-8"));
                raf = new RandomAccessFile(result.getPhaseVideoFile().getAbsolutePath(), "rws");
                long oldLen = raf.length();
                //先读取旧的视频文件内容:
                byte[] oldFile = new byte[(int) oldLen];
                raf.read(oldFile, 0, oldFile.length);
                //将新数据写入到旧数据的起始位置
                raf.seek(0);
                raf.write(header);
                raf.seek(header.length);
                //写入旧数据
                raf.write(oldFile);
            } catch (Exception e) {
                //ignore
            } finally {
                FileUtils.closeQuietly(raf);
            }

        }
        // An empty queue means this was the last segment: its file is added and a copy of the list
        // is delivered, so later clears in release or setVideoQueue do not change what the
        // listener holds.
        if (videoQueue.isEmpty()) {
            if (onesdkParam != null && onesdkParam.isWithPhaseData()) {
                videoFiles.add(result.getPhaseVideoFile());
            } else {
                videoFiles.add(result.getVideoFile());
            }
            outputListener.onVideoFiles(videoFiles != null ? new LinkedList<>(videoFiles) : null, result.getResultInfo());
        } else {
            if (onesdkParam != null && onesdkParam.isWithPhaseData()) {
                videoFiles.add(result.getPhaseVideoFile());
            } else {
                videoFiles.add(result.getVideoFile());
            }
            // Otherwise the next segment is started. With three segments, setVideoQueue starts the
            // first, finishing it starts the second, finishing that starts the third, and
            // finishing the third finds the queue empty and delivers three files.
            VideoParam videoParam = videoQueue.poll();
            // With the Camera2 fingerprint switch on, white balance uses the global temperature
            // range on glRecorder; otherwise it uses the segment's own range on the legacy
            // backend.
            if (ApolloHolder.isUseCamera2Fingerprint()) {
                if (glRecorder != null && videoParam != null && videoParam.enableCameraFingurePrint) {
                    glRecorder.applyWhiteBalance(ApolloHolder.getWbTemperatureStart(), ApolloHolder.getWbTemperatureEnd(), true);
                }
            } else if (videoParam != null && videoParam.enableCameraFingurePrint) {
                applyWhiteBalance(videoParam.temperatureStart, videoParam.temperatureEnd, videoParam.timeStart, videoParam.timeEnd);
            }
            setVideoLength(videoParam.videoLength);
        }
    }
    /**
     * Mirrors startCamera1 for the Camera2 backend; the flag returned is the result of opening the
     * given camera id.
     */
    public boolean startCamera2(String cameraId, CameraManager manager) throws Throwable {
        glRecorder = new GLSurfaceRecorder2(context, glView, param, reporter);
        glRecorder.setListener(this);
        frameProcessor = new FrameProcessor(this);
        return glRecorder.openCamera(cameraId, manager);
    }


    /**
     * 启动人脸检测算法
     */
    public void startAlgorithm() {
        algoStarted.set(true);
        if (OneSdkManager.isGlobalFaceAliveFlow()) {
            OneSdkManager.getLogBuilder().append("->startAlgo");
        }
    }

    /**
     * 获取当前设置的AlgoTag
     *
     * @return AlgoTag
     */
    public String getAlgoTag() {
        return algoTag;
    }


    @Override
    public void onEnd() {
        outputListener.onEnd();
    }


    /**
     * Calls onResumePreview on whichever backend is active.
     */
    public void pauseRecording() {
        if (!param.isUseCamera2()) {
            if (camera1Impl != null) {
                camera1Impl.onResumePreview();
            }
        } else if (glRecorder != null) {
            glRecorder.onResumePreview();
        }
    }

    /**
     * With the camera-orientation switch on and camera info available, the sensor orientation is
     * used; otherwise param.isSuccess() picks a default, overridden by the camera's facing in the
     * global face flow.
     */
    public final int computeFrameDegree() {
        int degree = 0;
        if (ApolloHolder.isUseCameraOrientation()
                && camera1Impl != null && camera1Impl.getCameraInfo() != null) {
            // Example: sensor orientation 90, isSuccess() false and a front camera give 270;
            // orientation 270 is passed through unchanged.
            degree = camera1Impl.getCameraInfo().orientation;
            // 前置摄像头方向为90时按270处理
            if (90 == degree && !param.isSuccess()
                    && !camera1Impl.isBackCamera() && camera1Impl.isFrontCamera()) {
                degree = 270;
            }
        } else {
            if (param == null) {
                return degree;
            }
            // Without camera info, true gives 90 and false gives 270, and a null param gives 0.
            degree = param.isSuccess() ? 90 : 270;
            // In the global face flow the actual facing decides when a legacy backend exists: back
            // camera 90, otherwise 270.
            if (BIZ_TYPE.TYPE_GLOBAL_FACE == OneSdkManager.getSdkConfig().bizType) {
                if (camera1Impl != null) {
                    degree = camera1Impl.isBackCamera() ? 90 : 270;
                }
            }
        }
        return degree;
    }

    /**
     * Records startTime for the detection delay, builds a report map and chooses the backend;
     * camera info is reported before each open, and the open result is returned.
     */
    public boolean startCamera() throws Throwable {
        Map<String, Object> omegaMap = new HashMap<>();
        omegaMap.put("isUseCamera2", param.isUseCamera2());
        omegaMap.put("isSpecifyDefaultId", ApolloHolder.isSpecifyCamera2Id());
        startTime = System.currentTimeMillis();
        boolean openSuccess;
        if (param.isUseCamera2()) {
            CameraManager cameraManager = null;
            String cameraId = null;
            try {
                //获取相机服务
                cameraManager = (CameraManager) SystemServiceUtils.getSystemService(context, "camera");
                //获取相机id 返回cameraId 有可能为空
                cameraId = CameraIdSelector.getCameraId(cameraManager, context, param);
            } catch (Exception e) {
                //获取相机id 发生异常，上报错误
                reporter.reportError("Camera2", "Error", e.getMessage());
            }
            // Recorded before the fallback decision so the report shows when id selection failed.
            omegaMap.put("mCameraId", TextUtils.isEmpty(cameraId) ? "cameraId is null" : cameraId);
            //如果cameraId为空，则指定cameraId或使用旧的Camera1录制视频
            if (TextUtils.isEmpty(cameraId)) {
                //支持指定摄像头时，按前后置指定cameraId
                if (ApolloHolder.isSpecifyCamera2Id()) {
                    // The same isSuccess() flag that picks 90 or 270 in computeFrameDegree picks
                    // the camera id here.
                    String specialCameraId = param.isSuccess() ? "0" : "1";
                    omegaMap.put("mSpecifyCameraId", specialCameraId);
                    //检查白平衡支持情况和硬件支持级别并上报
                    configureCameraCharacteristics(cameraManager, specialCameraId);
                    //上报cameraId
                    reporter.reportCameraInfo(omegaMap);
                    openSuccess = startCamera2(specialCameraId, cameraManager);
                } else {
                    reporter.reportCameraInfo(omegaMap);
                    //cameraId为空，使用Camera1录制
                    ApolloHolder.setApplyCamera2(false);
                    param.setUseCamera2(false);
                    openSuccess = startCamera1();
                }
            } else {
                //cameraId不为空，使用Camera2录制
                reporter.reportCameraInfo(omegaMap);
                //检查白平衡支持情况和硬件支持级别并上报
                configureCameraCharacteristics(cameraManager, cameraId);
                openSuccess = startCamera2(cameraId, cameraManager);
            }
        } else {
            //使用Camera1录制
            reporter.reportCameraInfo(omegaMap);
            openSuccess = startCamera1();
        }

        return openSuccess;
    }


    /**
     * 资源释放
     */
    public void release() {
        // Deletes cached videos and releases both backends if present before nulling param and
        // context; afterwards only callers that check param for null, such as the frame callbacks,
        // stopCamera and onRecordFinished, stay usable.
        deleteCacheFiles(context);
        if (camera1Impl != null) {
            camera1Impl.release();
        }
        if (glRecorder != null) {
            glRecorder.release();
        }
        param = null;
        context = null;
        // The lists are cleared but not nulled; the listener already holds its own copy of the
        // files.
        videoFiles.clear();
        videoQueue.clear();
    }

    /**
     * Replaces any pending segments and collected files, then polls and starts the first segment
     * at once, so three params leave two queued while the first records.
     */
    public void setVideoQueue(VideoParam[] videoQueue) {
        if (this.videoQueue != null) {
            this.videoQueue.clear();
        }
        if (this.videoFiles != null) {
            this.videoFiles.clear();
        }
        if (this.videoQueue.isEmpty()) {
            for (VideoParam param : videoQueue) {
                this.videoQueue.add(param);
            }
        }
        // The legacy path applies the segment's own white-balance range; the Camera2 path uses the
        // global range and records only when glRecorder exists.
        if (camera1Impl != null && !param.isUseCamera2()) {
            VideoParam videoParam = this.videoQueue.poll();
            if (videoParam != null && videoParam.enableCameraFingurePrint) {
                applyWhiteBalance(videoParam.temperatureStart, videoParam.temperatureEnd, videoParam.timeStart, videoParam.timeEnd);
            }
            //参数设置完后，开始录制视频
            camera1Impl.startRecord(videoParam.videoLength);
        } else {
            //参数设置完后，开始录制视频
            VideoParam videoParam = this.videoQueue.poll();
            if (glRecorder != null) {
                if (videoParam != null && videoParam.enableCameraFingurePrint) {
                    glRecorder.applyWhiteBalance(ApolloHolder.getWbTemperatureStart(), ApolloHolder.getWbTemperatureEnd(), true);
                }
                glRecorder.startRecord(videoParam.videoLength);
            }
        }
    }

    /**
     * 设置AlgoTag
     *
     * @param input input
     */
    public void setAlgoTagIfChanged(String input) {
        // TextUtils.equals treats two nulls as equal, so repeating the current tag, null included,
        // changes and logs nothing.
        if (TextUtils.equals(this.algoTag, input)) {
            return;
        }
        if (OneSdkManager.isGlobalFaceAliveFlow()) {
            OneSdkManager.getLogBuilder().append("->setAlgoTag:")
                    .append("oldTag=").append(this.algoTag)
                    .append(",newTag=").append(input);
        }
        this.algoTag = input;
    }

    /**
     * Publishes to CameraCapability whether CONTROL_AWB_MODE_OFF is among the camera's AWB modes
     * and its hardware level, with 10 used when none is given, and reports both; modes {1, 3} give
     * false and the text "[1, 3]", no mode list gives "0". Null arguments skip everything, and
     * exceptions are ignored, possibly after the AWB flag was set.
     */
    public final void configureCameraCharacteristics(CameraManager cameraManager, String specifyCameraId) {
        if (cameraManager != null && specifyCameraId != null) {
            try {
                // 获取相机的特性
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(specifyCameraId);
                // 检查设备是否支持关闭自动白平衡
                int[] availableAwbModes = characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
                boolean isSupport = false;
                if (availableAwbModes != null) {
                    for (int mode : availableAwbModes) {
                        if (mode == CameraMetadata.CONTROL_AWB_MODE_OFF) {
                            isSupport = true;
                            break;
                        }
                    }
                }
                CameraCapability.setSupportAwbOff(isSupport);
                // 获取设备的硬件支持级别
                Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                String modeStr = availableAwbModes != null ? Arrays.toString(availableAwbModes) : "0";
                reporter.reportCameraCapability(String.valueOf(level), modeStr);
                //如果硬件支持级别获取不到使用10
                if (level != null) {
                    CameraCapability.setHardwareLevel(level);
                } else {
                    CameraCapability.setHardwareLevel(10);
                }
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Overwritten again if startCamera1 or startCamera2 runs after it.
     */
    public void setFrameProcessor(FrameProcessor frameProcessor) {
        this.frameProcessor = frameProcessor;

    }

    /**
     * Frames are skipped when rotation checking is on and getDisplayRotation() returns 3; on
     * Camera1 that value comes from the default display rotation.
     */
    public final boolean needsRotation() {
        // Dereferences param, so the frame callbacks call it only after their own null check.
        return param.isCheckRotation() && (3 == getDisplayRotation());
    }

    /**
     * 设置时长
     *
     * @param length
     */
    public final void setVideoLength(int length) {
        // Starts a new recording of the given length on the active backend; onRecordFinished calls
        // it to chain segments.
        if (!param.isUseCamera2()) {
            if (camera1Impl != null) {
                camera1Impl.startRecord(length);
            }
        } else {
            if (glRecorder != null) {
                glRecorder.startRecord(length);
            }
        }

    }

    public void setTags(String[] tags) {
        // Ignored after release.
        if (param != null) {
            param.setTags(tags);
        }
    }

    /**
     * 刷新指纹
     */
    public void refreshFingerprint() {
        // Forwards to the active backend; nothing happens if that backend was not created.
        if (!param.isUseCamera2()) {
            if (camera1Impl != null) {
                camera1Impl.refreshFingerprint();
            }
        } else {
            if (glRecorder != null) {
                glRecorder.refreshFingerprint();
            }
        }

    }

    /**
     * 相机1数据帧的回调，写入数据帧并进行算法处理
     *
     * @param data     byte[]
     * @param camera   Camera
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            //将数据传入到writer中
            FrameWriter.getInstance().writeFrame(data);
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastDetectTime < OneSdkManager.skipTime) {
                return;
            }
            // The delay counts from startCamera: with a delay of 1500 ms and startTime 10000,
            // frames before 11500 are skipped.
            if (param != null && (currentTime - startTime) < param.getDetectDelay()) {
                return;
            }

            if (param == null
                    || !param.isAlgoEnabled()
                    || !algoStarted.get()
                    || needsRotation()) {
                return;
            }
            //播放声音时不处理数据帧
            if (param.isPlaySound()) {
                onDetectResult(data, null);
                return;
            }

            //启动算法，进行人脸活体检测
            if (param.getTimeout() == 0) {
                lastDetectTime = System.currentTimeMillis();
                int degree = computeFrameDegree();
                // The preview size is read from camera.getParameters() for each processed frame,
                // while on the Camera2 path width and height arrive with the frame.
                frameProcessor.process(algoTag, data, camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height,
                        param.getDetectConfig(), param.getMode(), param.getAlgoParams(), degree);

            } else if (param.getTimeout() == 1) {
                frameProcessor.process(algoTag, data, camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height,
                        param.getDetectConfig(), param.getMode(), param.getAlgoParams(), 0);
            }
        } catch (Throwable throwable) {
            if (statusListener != null) {
                statusListener.onMessage(throwable.toString());
            }
        }
    }
}
