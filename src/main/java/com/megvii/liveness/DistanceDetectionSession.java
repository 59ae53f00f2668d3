package com.megvii.liveness;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;

import com.evvemex.csg.lv5.lib.result.LivenessDetectResult;
import com.megvii.lv5.AgreementPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The distance liveness run on DistanceFlashFaceLivenessDetectActivity: the camera's preview
 * frames go through the SDK's detector (LivenessDetector) until its done step, and the page
 * (LivenessManager.livenessCallback) hears each frame, step and quality. Done, the detector's
 * verification seals what the frames showed; the liveness file holds the sealed package and the
 * page is told SUCCESS with the file's path. A run that is not done within the config's time
 * (timeoutSeconds of frames at its frame rate) ends as LIVENESS_TIME_OUT.
 */
public class DistanceDetectionSession extends DetectionSession implements CameraDevice.FrameListener {
    /** The detector's last step, the detection is done. */
    public static final int DONE_STEP = 16;

    public Activity activity;
    public int rotation;
    public final Context context;
    public final DetectConfig config;
    public final String bizToken;
    public LivenessDetector detector;
    public int frames;
    public int lastStep;
    public int lastQuality = -1;

    public DistanceDetectionSession(Context context, DetectConfig config, String bizToken) {
        this.context = context;
        this.config = config;
        this.bizToken = bizToken;
        camera = new CameraHolder(config == null || config.useFrontCamera);
    }

    /** Opens the camera onto the page's preview surface and starts detecting. */
    public void start(SurfaceTexture surfaceTexture) {
        int[] previewSize = AgreementPrefs.getLivenessConfig(context).previewSize;
        detector = new LivenessDetector();
        if (!detector.initDetector(LivenessType.FaceliveLivenessLiveTypeDistanceFlash, 1.0, 1.0, rotation, 0, 0,
                new int[0], false, new byte[0], new byte[0], new byte[0], "", "1", 0, 0L, 0L, 0L, 0L,
                0f, "", 0f, 0f, "", 0, false, false, false, false, 0, 0f, 0, 0, true, 0, 0.0, 0, 0, "",
                LivenessType.FaceliveLivenessLiveTypeDistanceFlash.ordinal(), new int[0], 0)) {
            finish(UploadRequest.CAMERA_ERROR.code, UploadRequest.CAMERA_ERROR.message, null, null);
            return;
        }
        running = true;
        camera.device.start(surfaceTexture, previewSize[0], previewSize[1], frameRate(), this);
    }

    private int frameRate() {
        return config == null ? 30 : Math.max(1, config.frameRate);
    }

    private int maxFrames() {
        return (config == null ? 10 : config.timeoutSeconds) * frameRate();
    }

    @Override
    public void onPreviewFrame(byte[] frame, int width, int height) {
        if (!running) {
            return;
        }
        LivenessCallback page = LivenessManager.Holder.INSTANCE.livenessCallback;
        if (page != null) {
            page.onFrameReceived(frame, width, height);
        }
        LivenessDetectResult result = detector.DD8(frame, width, height, rotation, false, 0f, false, false);
        frames++;
        int step = result == null ? 0 : result.getCurrentSetp();
        if (page != null && result != null) {
            if (step != lastStep) {
                page.onStepChanged(step);
            }
            if (result.getQualityResult() != lastQuality) {
                page.onQualityScore(result.getQualityResult());
            }
            page.onProgressChanged(result.getProgress());
        }
        lastStep = step;
        lastQuality = result == null ? -1 : result.getQualityResult();
        if (step == DONE_STEP) {
            verify(width);
        } else if (frames >= maxFrames()) {
            finish(UploadRequest.LIVENESS_TIME_OUT.code, UploadRequest.LIVENESS_TIME_OUT.message, null, null);
        }
    }

    /** The detector's verification: the sealed package goes into the liveness file. */
    private void verify(int width) {
        DetectionResult verified = detector.submitVerify(null, false, "", false, false, "", "", "", "", "",
                "", null, null, null, 0, width, null);
        if (verified.resultCode[0] != 1000) {
            finish(verified.resultCode[0], "LIVENESS_FAILURE", null, null);
            return;
        }
        ConfigInfo info = new ConfigInfo();
        info.sessionId = bizToken;
        try {
            File file = writeLivenessFile(verified.data);
            info.filePath = file.getAbsolutePath();
            info.fileName = file.getName();
        } catch (IOException e) {
            finish(UploadRequest.D.code, String.valueOf(e), null, null);
            return;
        }
        finish(1000, "SUCCESS", info, verified.data);
    }

    private File writeLivenessFile(byte[] sealed) throws IOException {
        File dir = new File(context.getCacheDir(), "meglive");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no liveness folder");
        }
        File file = new File(dir, bizToken.replaceAll("[^A-Za-z0-9_-]", "_") + ".liveness");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sealed);
        }
        return file;
    }

    /** Stops the camera and lets the detector go, telling nobody (the page starts a new run). */
    public synchronized void release() {
        running = false;
        camera.device.stop();
        if (detector != null) {
            detector.releaseAsync();
            detector = null;
        }
    }

    /** Ends the run once: the camera stops, the detector goes and the page hears the result. */
    public synchronized void finish(int code, String message, ConfigInfo info, byte[] sealed) {
        if (detector == null) {
            return;
        }
        release();
        LivenessCallback page = LivenessManager.Holder.INSTANCE.livenessCallback;
        if (page != null) {
            if (info != null) {
                HashMap<String, byte[]> files = new HashMap<>();
                files.put(info.fileName, sealed);
                page.onFilesReady(files);
            }
            page.onResult(code, message, info, sealed == null ? "".getBytes() : sealed, null);
        }
    }
}
