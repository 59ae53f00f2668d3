/*
 * Runs one capture page's camera through the liveness CameraDevice and hands its frames to the
 * page's PreviewCallback on the main thread. startRecord turns the newest frame into a JPEG, and
 * upload posts it on a worker thread with the run's ids and token, then answers on the main
 * thread. The first Activity that startPreview sees gets a lifecycle observer, which calls back
 * through the static helpers to pause, resume or release the engine. Release clears the preview
 * callback, so frames still posted after it are dropped.
 */
package tf;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Base64;

import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import camera.CameraParams;
import config.CameraConfig;
import d00.HandlerHolder;
import detect.EventCallback;
import detect.PreviewCallback;
import detect.RecordCallback;
import detect.StartCallback;
import detect.UploadCallback;

import org.json.JSONObject;

/**
 * The OneSdk camera engine of a capture page: it runs the back camera's preview (frames to the
 * page's PreviewCallback on the main thread), detection on and off, the flash, the picture taken
 * at the end of a recording (the last frame as JPEG), and the upload of that picture to the face
 * server ("dd_onesdk_collect_upload", with the run's ids) whose answer it hands back.
 * States: 0 idle, 3 preview started (no frame yet), 2 running; an error is kept until release.
 */
public class CameraEngine {
    /**
     * A relative path that OneSdkManager.buildUrl turns into the upload address; its query string
     * is part of the path.
     */
    public static final String UPLOAD_PATH = "sec/risk-gateway/common/dd_onesdk_collect_upload?apiVersion=1.0.0";

    private final com.megvii.liveness.CameraDevice camera = new com.megvii.liveness.CameraDevice(false);
    /**
     * 0 after release, 3 from startPreview until the first frame reaches onFrame, then 2.
     */
    private volatile int state;
    private volatile boolean detecting;
    private volatile boolean error;
    /**
     * Written on the device's frame thread and read by startRecord; only the newest frame is kept.
     */
    private volatile byte[] lastFrame;
    private volatile byte[] picture;
    /**
     * While true, onFrame drops frames, but the device keeps running and lastFrame keeps updating.
     */
    private boolean paused;
    private CameraConfig config;
    private PreviewCallback previewCallback;
    private String[] models;
    /** Follows the capture page: its pause pauses the preview, its resume restarts it, its end releases the engine. */
    private CameraActivityCallbacks pageCallbacks;

    public void startPreview(CameraConfig config, GLSurfaceView view, PreviewCallback previewCallback,
                             EventCallback eventCallback, Context context) {
        this.config = config;
        this.previewCallback = previewCallback;
        this.models = config.getModelNames();
        error = false;
        state = 3;
        // Sizes are clamped to at least 1, so a width of 0 in the config becomes 1. startRecord
        // clamps the same way, so it decodes a frame at the size the preview used.
        final int width = Math.max(1, config.getPreviewWidth());
        final int height = Math.max(1, config.getPreviewHeight());
        // The listener stores each frame and posts the rest to the main thread. It passes on the
        // clamped config size, not the w and h the device reports.
        camera.start(null, width, height, 15, new com.megvii.liveness.CameraDevice.FrameListener() {
            @Override
            public void onPreviewFrame(final byte[] frame, int w, int h) {
                lastFrame = frame;
                HandlerHolder.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onFrame(frame, width, height);
                    }
                });
            }
        });
        if (eventCallback != null) {
            eventCallback.onTag("camera_open", width + "x" + height);
        }
        // The observer is registered only once per engine and only for an Activity context.
        // Release unregisters it and clears the field, so a later startPreview registers a new
        // one.
        if (pageCallbacks == null && context instanceof android.app.Activity) {
            pageCallbacks = new CameraActivityCallbacks(this, (android.app.Activity) context);
            ((android.app.Activity) context).getApplication().registerActivityLifecycleCallbacks(pageCallbacks);
        }
    }

    public void startGlobalPreview(CameraConfig config, GLSurfaceView view, PreviewCallback previewCallback,
                                   EventCallback eventCallback, Context context) {
        startPreview(config, view, previewCallback, eventCallback, context);
    }

    private void onFrame(byte[] frame, int width, int height) {
        PreviewCallback callback = previewCallback;
        // Frames posted before a release or during a pause are dropped here, because release nulls
        // previewCallback.
        if (callback == null || paused) {
            return;
        }
        // Only the first delivered frame reports that the preview started. If the first frame
        // arrives during a pause, the report waits for the first frame after resume.
        if (state == 3) {
            state = 2;
            OneSdkCameraInfo info = new OneSdkCameraInfo();
            callback.onPreviewStarted(info);
        }
        callback.onFrame(frame, new DetectResultBean());
    }

    public void setModels(String[] names) {
        models = names;
    }

    public void startDetect(StartCallback callback) {
        detecting = true;
        if (callback != null) {
            callback.onStarted();
        }
    }

    public void stopDetect() {
        detecting = false;
    }

    public boolean isDetecting() {
        return detecting;
    }

    public int getState() {
        return state;
    }

    public boolean hasError() {
        return error;
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        if (callback != null) {
            // Reports focus success only once frames are flowing (state 2); the Camera argument is
            // always null.
            callback.onAutoFocus(state == 2, null);
        }
    }

    public void openFlash() {
    }

    public void closeFlash() {
    }

    /** Records the step; its result carries the picture taken (the last frame, JPEG). */
    public void startRecord(final RecordCallback callback, CameraParams[] params) {
        // The start is reported before the frame check, so a call made before the first frame sees
        // onRecordStart and then onRecordException.
        callback.onRecordStart();
        byte[] frame = lastFrame;
        if (frame == null || config == null) {
            callback.onRecordException(new IllegalStateException("no preview frame"));
            return;
        }
        int width = Math.max(1, config.getPreviewWidth());
        int height = Math.max(1, config.getPreviewHeight());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A config quality of 0 or less falls back to 90. The raw frame is decoded at the clamped
        // preview size.
        util.ImageCropper.decode(frame, width, height)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, config.getQuality() > 0 ? config.getQuality() : 90, out);
        picture = out.toByteArray();
        RecordCallback.Result result = new RecordCallback.Result();
        // The video list is empty; the picture is the only output.
        result.videoFileList = new ArrayList<>();
        result.jpg = picture;
        callback.onRecordFinished(result);
    }

    public void stopRecording() {
    }

    /** Uploads the picture taken, off the main thread; the answer comes back on it. */
    public void upload(final UploadCallback callback) {
        // The picture and config are read before the thread starts, so a later record or preview
        // cannot change what this upload sends.
        final byte[] jpg = picture;
        final CameraConfig cfg = config;
        new Thread("onesdk-upload") {
            @Override
            public void run() {
                try {
                    if (jpg == null || cfg == null) {
                        throw new IllegalStateException("no picture taken");
                    }
                    JSONObject body = new JSONObject();
                    body.put("oneId", cfg.getOneId());
                    body.put("bizCode", cfg.getBizCode());
                    // With no param the token is null, and org.json's put with a null value
                    // removes the key, so the body then has no token.
                    body.put("token", OneSdkManager.getSdkParam() == null ? null : OneSdkManager.getSdkParam().token);
                    body.put("image", Base64.encodeToString(jpg, Base64.NO_WRAP));
                    java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                            new java.net.URL(OneSdkManager.buildUrl(UPLOAD_PATH)).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (java.io.OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    }
                    final UploadCallback.Result result = new UploadCallback.Result();
                    try (java.io.InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream text = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            text.write(buffer, 0, n);
                        }
                        JSONObject answer = new JSONObject(text.toString("UTF-8"));
                        JSONObject data = answer.optJSONObject("data");
                        // The code, message and result are read from the data object when it has a
                        // code, otherwise from the top level. For example, {"data":{"code":0}}
                        // gives code 0 from data, while {"code":500} gives 500 from the root.
                        JSONObject inner = data != null && data.has("code") ? data : answer;
                        result.code = inner.optInt("code");
                        result.message = inner.optString("message");
                        result.data = inner.optJSONObject("result");
                    } finally {
                        // The connection is closed whether or not the read succeeds. An error
                        // status makes getInputStream throw, and that ends in onFailed.
                        connection.disconnect();
                    }
                    HandlerHolder.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploaded(result);
                        }
                    });
                } catch (final Exception e) {
                    HandlerHolder.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(e);
                        }
                    });
                }
            }
        }.start();
    }

    public void pausePreview() {
        paused = true;
    }

    public void resumePreview() {
        paused = false;
    }

    /** The card's step is over: the camera stops, and the page is no longer followed. */
    public void release(int cardIndex) {
        // The page observer is dropped so the engine stops following the page. cardIndex is not
        // used here, and callRelease passes -1.
        if (pageCallbacks != null) {
            pageCallbacks.activity.getApplication().unregisterActivityLifecycleCallbacks(pageCallbacks);
            pageCallbacks = null;
        }
        camera.stop();
        state = 0;
        detecting = false;
        previewCallback = null;
    }

    /** Whether a paused preview waits for the page to come back. */
    public boolean needsRestart() {
        // Only a paused engine that has not been released waits for a restart.
        return paused && state != 0;
    }

    /** The camera stops at once, so it is never still closing when the page comes back. */
    public boolean isCameraClosing() {
        return false;
    }

    /** Told when the camera fails (it could not be opened again in time). */
    public interface CameraListener {
        void onCameraError(Exception e);
    }

    // What the page's lifecycle observer (CameraActivityCallbacks, CloseCameraTimerTask) asks of its engine.

    static void callRelease(CameraEngine engine) {
        engine.release(-1);
    }

    static void callPause(CameraEngine engine) {
        engine.pausePreview();
    }

    static void callStartDetecting(CameraEngine engine) {
        engine.resumePreview();
    }

    static CameraEngine getCameraSession(CameraEngine engine) {
        return engine;
    }

    static CameraEngine getEngine(CameraEngine engine) {
        return engine;
    }

    static CameraListener getCameraListener(CameraEngine engine) {
        // Wraps the callback current at this call and sends camera errors to its onPreviewError.
        // After a release it returns null.
        final PreviewCallback callback = engine.previewCallback;
        return callback == null ? null : new CameraListener() {
            @Override
            public void onCameraError(Exception e) {
                callback.onPreviewError(e);
            }
        };
    }
}
