/*
 * Abstract base for one camera or audio detection session. It walks the start chain, runs the
 * engine, and passes results back to client listeners. startDetect may first ask for permission
 * through requestPermission, then calls initDetector, loadNativeLibrary and initEngine, which ends
 * in a posted ModelInitTask or in the subclass's openCameraFallback. Camera, recording and
 * detection events from the CameraEngine come in through the three callback fields and are handed
 * to the client listeners via runOnMainThread. The static instance and trace fields are shared
 * process-wide; resetEngine clears the instance and most fields. Subclasses supply doStart,
 * reportEvent, getBuryPoint, startPermissionFlow and openCameraFallback, and may override the
 * no-op hooks.
 */
package tf;

import ag.FileUtils2;
import ag.PermissionGroups;
import ag.DebugFlags;
import ag.LogUtils;
import ag.ThreadUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.PermissionDialog;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didi.safety.onesdk.permission.AudioPermissionActivity;
import com.didi.safety.onesdk.permission.GlobalPermissionActivity;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.dfbasesdk.camera2.CameraPermissionAct2;

import d00.HandlerHolder;

import f00.PermissionHelper;

import ff.RecordCallback;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import rz.PermissionCallback;

import xf.PermissionResultCallback;

import app.audio.listener.ResultCode;

abstract public class DetectProcess {
    public static final String TAG = "OneSDK";
    /**
     * Global handle: the constructor sets it and resetEngine sets it back to null. It is volatile
     * so a read on another thread sees the latest write. reportErrorCode and the permission
     * callbacks check it to detect a torn-down session.
     */
    public volatile static DetectProcess instance;
    /**
     * Only read by getInstance: when true on a debug build, a lookup with no instance throws
     * instead of returning null.
     */
    public static boolean exceptWarning;
    /**
     * Caller frames recorded by getInstance when it finds no instance. The constructor resets it
     * to null.
     */
    public static String createTrace;
    /**
     * Caller frames recorded at the end of resetEngine. The constructor resets it to null.
     */
    public static String destroyTrace;

    /**
     * Set by initDetection and startDetection. startAlgorithm and startRecording dereference it
     * without a null check, so they need one of those to have run first.
     */
    public app.audio.listener.DetectParam param;
    public static class DetectConfig {
        public String cameraPermissionInstructions;
    }

    public Context context;
    public DetectConfig config;
    /**
     * Set from the result of NativeLoader.init in initEngine and cleared by resetEngine. The
     * rotate callback in applyDarkMark uses it to decide whether native rotation may be called.
     */
    public volatile boolean running = false;
    public kf.EventBinder eventBinder;
    public RecordCallback resultListener;
    public ff.FrameCallback captureListener;
    public ff.DetectListener detectListener;
    public CameraEngine cameraEngine;
    public yf.CameraView cameraView;
    /**
     * Once true, requestPermission reports success at once and shows no permission screen. Nothing
     * in this class sets it back to false.
     */
    public boolean permissionGranted = false;
    // 0: idle, 1: video queue set, 2: recording
    public int state = 0;
    public jz.NativeLoader nativeLoader;
    public interface StartCallback {
        void onResult(int state, String msg);
        void onError(ResultCode code);
        void onSuccess();
    }
    /**
     * Stored by prepareRecord. onRecordStart only reads the first element's videoLength, for the
     * log.
     */
    public jf.VideoSegment[] recordSegments = null;

    /**
     * Forwards engine status, errors and camera info to detectListener on the main looper. The
     * listener is looked up inside each Runnable, so a listener that resetEngine cleared before
     * the Runnable runs is skipped.
     */
    public sf.EngineCallback engineCallback = new sf.EngineCallback() {
        @Override
        public void onStatus(final String status) {
            callRunOnMain(DetectProcess.this, new Runnable() {
                @Override
                public void run() {
                    if(getDetectListener(DetectProcess.this) != null){
                        getDetectListener(DetectProcess.this).onStatus(status);
                    }
                }
            });
        }

        @Override
        public void onError(Exception e) {
            final Exception exception = e;
            callRunOnMain(DetectProcess.this, new Runnable() {
                @Override
                public void run() {
                    if(getDetectListener(DetectProcess.this) != null){
                        getDetectListener(DetectProcess.this).onError(exception);
                    }
                    else {
                        // With no detect listener, the engine error still surfaces as
                        // CAMERA_UNAVAILABLE. reportErrorCode drops it if instance has already
                        // been cleared.
                        callReportError(DetectProcess.this, ResultCode.CAMERA_UNAVAILABLE);
                    }
                }
            });
        }

        @Override
        public void onCameraInfo(OneSdkCameraInfo cameraInfo) {
            final OneSdkCameraInfo info = cameraInfo;
            callRunOnMain(DetectProcess.this, new Runnable() {
                @Override
                public void run() {
                    if(getDetectListener(DetectProcess.this) != null){
                        getDetectListener(DetectProcess.this).onCameraInfo(info);
                    }
                }
            });
        }
    };

    /**
     * Relays the recording lifecycle and moves the state field. onRecordStart sets 2, and
     * onRecordFinish and onRecordException set 0. onRecordError and onJpgCaptured leave it
     * unchanged and go to captureListener instead of resultListener.
     */
    public sf.RecordSessionCallback recordCallback = new sf.RecordSessionCallback() {
        @Override
        public void onRecordFinish(List<File> list, byte[] jpg) {
            // Logging only happens in the global face-alive flow. The first file's MD5 is computed
            // here on the callback thread, before the result is posted.
            if (OneSdkManager.isGlobalFaceAliveFlow()) {
                OneSdkManager.getLogBuilder().append("->onRecordFinish:");
                if (list != null && !list.isEmpty()) {
                    File file = list.get(0);
                    if (file != null) {
                        OneSdkManager.getLogBuilder().append("video=").append(file.getName()).append(",md5=").append(FileUtils2.getMd5(file));
                    }
                }
            }
            // The result holds the same list and byte array the engine passed in; nothing is
            // copied.
            final RecordCallback.Result result = new RecordCallback.Result();
            result.videoFileList = list;
            result.jpg = jpg;
            callRunOnMain(DetectProcess.this, new Runnable() {
                @Override
                public void run() {
                    // state goes back to 0 before onResult runs. A listener can therefore call
                    // prepareRecord from inside onResult, because prepareRecord ignores calls
                    // unless state is 0.
                    state = 0;
                    if(getResultListener(DetectProcess.this) != null){
                        getResultListener(DetectProcess.this).onResult(result);
                    }
                }
            });

        }

        @Override
        public void onRecordError(Throwable throwable) {
            final Throwable p = throwable;
            callRunOnMain(DetectProcess.this, new Runnable() {
                @Override
                public void run() {
                    // Record errors do not reset state. prepareRecord keeps returning early until
                    // resetRecording, onRecordFinish or onRecordException sets state to 0.
                    if(getCaptureListener(DetectProcess.this) != null){
                        getCaptureListener(DetectProcess.this).onError(p);
                    }
                }
            });
        }

        @Override
        public void onRecordStart() {
            if (OneSdkManager.isGlobalFaceAliveFlow()) {
                OneSdkManager.getLogBuilder().append("->onRecordStart:");
                if (getRecordSegments(DetectProcess.this) != null && getRecordSegments(DetectProcess.this).length > 0) {
                    jf.VideoSegment vs = getRecordSegments(DetectProcess.this)[0];
                    if (vs != null) {
                        OneSdkManager.getLogBuilder().append("len=").appendValue(vs.videoLength);
                    }
                }
            }
            callRunOnMain(DetectProcess.this, new Runnable() {
                @Override
                public void run() {
                    // state becomes 2 on the main looper before the listener's onStart, so isReady
                    // is already false when the client is told recording began.
                    state = 2;
                    if(getResultListener(DetectProcess.this) != null){
                        getResultListener(DetectProcess.this).onStart();
                    }
                }
            });
        }

        @Override
        public void onRecordException(Exception e) {
            if (OneSdkManager.isGlobalFaceAliveFlow()) {
                OneSdkManager.getLogBuilder().append("->onRecordException:").append("exp=").append(e+"");
            }

            final Exception ee = e;
            callRunOnMain(DetectProcess.this, new Runnable() {
                @Override
                public void run() {
                    // An exception ends the recording just like a finish: state returns to 0 and
                    // the client gets onError instead of onResult.
                    state = 0;
                    if(getResultListener(DetectProcess.this) != null){
                        getResultListener(DetectProcess.this).onError(ee);
                    }
                }
            });
        }

        @Override
        public void onJpgCaptured(byte[] jpg) {
            // The captured JPEG is wrapped in a Frame and goes to captureListener, the listener
            // set by refreshCamera.
            final ff.FrameCallback.Frame frame = new ff.FrameCallback.Frame();
            frame.jpg = jpg;
            callRunOnMain(DetectProcess.this, new Runnable() {
                @Override
                public void run() {
                    if(getCaptureListener(DetectProcess.this) != null){
                        getCaptureListener(DetectProcess.this).onFrame(frame);
                    }
                }
            });
        }
    };

    /**
     * startAlgorithm installs this on the camera engine. resetEngine sets this field to null, so a
     * later startAlgorithm call would install null.
     */
    public sf.DetectResultListener detectResultListener = new sf.DetectResultListener() {
        @Override
        public void onDetectResult(final byte[] jpg, final DetectResultBean result) {
            callRunOnMain(DetectProcess.this, new Runnable() {
                @Override
                public void run() {
                    if(getDetectListener(DetectProcess.this) != null){
                        getDetectListener(DetectProcess.this).onDetectResult(jpg, result);
                    }
                }
            });
        }
    };

    /**
     * Returns the current instance, which may be null. On null it first records frames 5 to 9 of
     * the caller stack into createTrace. If exceptWarning is set and the app is a debug build, it
     * throws IllegalStateException instead.
     */
    public static DetectProcess getInstance() {
        if (instance == null) {
            createTrace = buildStackTrace(5, 10);

            if (exceptWarning && s40.DeviceInfo.isDebugBuild(OneSdkManager.getAppContext())) {
                throw new IllegalStateException("DetectProcess.inst is null");
            }

        }
        return instance;
    }

    public static DetectProcess peekInstance() {
        return instance;
    }

    /**
     * Builds one "class.method" line per frame, from index begin up to but not including end, and
     * stops early at the array length. For example, (5, 10) on a 7-frame stack gives the two lines
     * for indices 5 and 6. Skipping the first begin frames drops those nearest to this call.
     */
    public static String buildStackTrace(int begin, int end) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        if (traceElements == null) {
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        try {
            for (int i = begin; i < traceElements.length && i < end; i++) {
                StackTraceElement traceElement = traceElements[i];
                builder.append(traceElement.getClassName() + "." + traceElement.getMethodName() + "\n");
            }
        } catch (Throwable ignored) {

        }
        return builder.toString();
    }

    public static String getCreateTrace() {
        return createTrace;
    }

    public static String getDestroyTrace() {
        return destroyTrace;
    }

    /**
     * Each new process replaces the global instance and clears both traces, so the traces describe
     * only this instance's lifetime.
     */
    public DetectProcess(@NonNull Context context, @NonNull DetectConfig config) {
        this.context = context;
        this.config = config;
        instance = this;
        createTrace = null;
        destroyTrace = null;
    }

    /**
     * Only forwards to the subclass's doStart. restart calls this same path and does not tear
     * anything down first.
     */
    public void start() {
        doStart();
    }

    public void restart() {
        start();
    }

    public abstract void doStart();

    /**
     * Tears the session down. instance is cleared first, so permission callbacks that arrive later
     * see peekInstance() == null and report STATE_EXCEPTION. The native engine and loader releases
     * are posted rather than run inline. The posted loader release reads nativeLoader when it
     * runs, and that field is not cleared here. Because context and config are set to null, later
     * initDetector or requestPermission calls report STATE_EXCEPTION.
     */
    public void resetEngine() {
        instance = null;
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                jz.NativeEngine.getInstance().release();
            }
        });
        running = false;
        if (nativeLoader != null) {
            ThreadUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    getNativeLoader(DetectProcess.this).release();
                }
            });

        }
        // Runs before context is set to null a few steps below, so it still receives the live
        // context.
        OneSdkManager.initPlugins(context);
        resultListener = null;
        captureListener = null;
        detectListener = null;
        param = null;
        context = null;
        config = null;
        state = 0;
        detectResultListener = null;
        // The engine is destroyed and dropped, so the next initDetection builds a fresh
        // CameraEngine instead of reusing this one.
        if (cameraEngine != null) {
            cameraEngine.destroy();
            cameraEngine = null;
        }
        // Records frames 5 to 12, which is more of the caller chain than createTrace keeps.
        destroyTrace = buildStackTrace(5, 13);
    }

    /**
     * Static forwarder used by the anonymous callbacks above to reach the instance method.
     */
    public static void callRunOnMain(DetectProcess process, Runnable r) {
        process.runOnMainThread(r);
    }

    /**
     * On the main looper the Runnable runs synchronously, before this method returns. On any other
     * thread it is posted to the HandlerHolder handler and runs later.
     */
    public final void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HandlerHolder.getHandler().post(r);
        }
    }

    /**
     * True only in state 1: after prepareRecord has set the video queue on an engine and before
     * onRecordStart moves it to 2.
     */
    public boolean isReady() {
        return 1 == state;
    }

    public boolean isCameraActive() {
        // Reports inactive when there is no engine or the engine has no camera view yet.
        if (cameraEngine != null && cameraEngine.cameraView != null) {
            return cameraEngine.cameraView.isActive();
        }
        return false;
    }

    /**
     * Silently ignored before an engine exists.
     */
    public void setActions(String actions[]) {
        if (cameraEngine != null) {
            cameraEngine.setActions(actions);
        }
    }

    /**
     * Applies an optional dark mark and a visible watermark to a JPEG and reports through
     * markCallback. With no callback it returns at once, and with a null jpeg it reports mark -1
     * synchronously. A negative algorithm skips dark marking: for example, -2 reports mark -2 with
     * the message "darkMarkAlgo is -2" and the JPEG, watermarked if watermarkInfoString is
     * non-null. Otherwise the work is posted to the ThreadUtils handler.
     */
    public void applyDarkMark(final byte[] jpeg, final int darkMarkAlgo, final String watermarkInfoString, final ff.MarkCallback markCallback) {
        if (markCallback == null) {
            return;
        }
        if (jpeg == null) {
            ff.MarkCallback.Result res = new ff.MarkCallback.Result();
            res.markJpg = null;
            res.message = "jpg is null";
            res.mark = -1;
            markCallback.onResult(res);
            return;
        }
        if (darkMarkAlgo < 0) {
            ff.MarkCallback.Result res = new ff.MarkCallback.Result();
            res.message = "darkMarkAlgo is " + darkMarkAlgo;
            res.mark = darkMarkAlgo;
            if (watermarkInfoString != null) {
                res.markJpg = uf.WaterMarker.addWatermark(context, jpeg, watermarkInfoString);
            } else {
                res.markJpg = jpeg;
            }
            markCallback.onResult(res);
            return;
        }
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The rotate callback uses native NV21 rotation only while running is true and a
                // loader exists. Otherwise it returns 0 without touching rotateYuvOut.
                ff.MarkCallback.Result result = uf.WaterMarker.darkMark(getContext(DetectProcess.this), darkMarkAlgo, jpeg, new uf.WaterMarker.RotateCallback() {
                    @Override
                    public int rotate(byte[] originYuvData, int width, int height, byte[] rotateYuvOut, int degree) {
                        if (isRunning(DetectProcess.this) && getNativeLoader(DetectProcess.this) != null) {
                            return getNativeLoader(DetectProcess.this).rotateNV21(originYuvData, width, height, rotateYuvOut, degree);
                        } else {
                            return 0;
                        }
                    }
                });
                // The visible watermark goes on only when the dark mark produced a JPEG. A null
                // result or a null markJpg reaches the callback unchanged.
                if (result != null && result.markJpg != null) {
                    if(watermarkInfoString != null){
                        result.markJpg = uf.WaterMarker.addWatermark(getContext(DetectProcess.this), result.markJpg, watermarkInfoString);
                    }
                }

                // Delivered through deliverResult so markCallback runs on the main looper even
                // though this Runnable may not.
                callDeliverResult(DetectProcess.this, result, markCallback);

            }
        });

    }

    public final void deliverResult(final ff.MarkCallback.Result result, final ff.MarkCallback markCallback) {
        callRunOnMain(DetectProcess.this, new Runnable() {
            @Override
            public void run() {
                markCallback.onResult(result);
            }
        });
    }

    /**
     * The default ignores type and returns one localized instruction string. Subclasses can vary
     * the text per type.
     */
    public String getCameraInstruction(int type) {
        return OneSdkManager.getLocalizedString(R.string.safety_onesdk_camera_instruction);
    }

    /**
     * Hook that lets a subclass bypass the permission step for a type. startDetect then goes
     * straight to initDetector.
     */
    public boolean shouldSkipPermission(int type) {
        return false;
    }

    public void onPreStart(int type) {

    }

    /**
     * Entry point of the start chain. onPreStart runs first. If permission is skipped or not
     * needed, initDetector runs directly. Otherwise the permission request, made with needMessage
     * false, reports status codes to onStateChanged, errors to reportErrorCode, and calls
     * initDetector on success.
     */
    public void startDetect(final int type) {
        onPreStart(type);
        if (shouldSkipPermission(type) || !needPermission(type)) {
            initDetector(type);
        } else {
            requestPermission(type, false, new StartCallback() {
                @Override
                public void onResult(int state, String msg) {
                    onStateChanged(type, state, msg);
                }

                @Override
                public void onError(ResultCode code) {
                    callReportError(DetectProcess.this, code);
                }

                @Override
                public void onSuccess() {
                    callInitDetector(DetectProcess.this, type);
                }
            });

        }
    }

    /**
     * Releases the attached native engine only when its mode differs from the requested mode. With
     * the same mode, new options are attached over the existing ones. Fast malloc is enabled only
     * when debug flags are on and low-power mode is off. The attached options are enabled only on
     * debug builds. The model for the mode is then loaded from assets.
     */
    public final void startCameraSession(int mode, jz.NativeEngine.ModelSource source) {
        jz.NativeEngine nativeEngine = jz.NativeEngine.getInstance();
        jz.WaterMarkOptions options = nativeEngine.getHost();
        if (options != null) {
            if (mode != options.getMode()) {
                jz.NativeEngine.getInstance().release();
            }
        }
        jz.NativeEngine.getInstance().setFastMallocEnabled(DebugFlags.isDebugEnabled() && !ApolloHolder.isLowPowerMode());
        jz.WaterMarkOptions options1 = new jz.WaterMarkOptions.Builder().setContext(context).setMode(mode).setEnabled(s40.DeviceInfo.isDebugBuild(context)).build();
        jz.NativeEngine.getInstance().attach(options1);
        jz.NativeEngine.getInstance().initModelFromAssets(source, mode);
    }

    /**
     * Does nothing unless the view's context is an Activity. The Application-level lifecycle
     * callbacks live exactly as long as the view stays attached: on detach, the attach listener
     * removes itself and unregisters the callbacks, so this cleanup runs once.
     */
    public final void bindLifecycle(final GLSurfaceView view) {
        Context context = view.getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;

        final Application.ActivityLifecycleCallbacks callbacks = new CameraActivityCallbacks(this, activity);
        final Application application = activity.getApplication();
        //  注册生命周期回调
        application.registerActivityLifecycleCallbacks(callbacks);

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {}

            @Override
            public void onViewDetachedFromWindow(View v) {
                //  反注册
                view.removeOnAttachStateChangeListener(this);
                application.unregisterActivityLifecycleCallbacks(callbacks);
            }
        });
    }

    /**
     * Checks the static instance rather than this object, so nothing is reported after resetEngine
     * or before any process has been constructed.
     */
    public final void reportErrorCode(ResultCode code) {
        if (instance != null) {
            reportEvent(code, null);
        }
    }

    public abstract void reportEvent(ResultCode code, JSONObject json);

    public static boolean isRunning(DetectProcess process) {
        return process.running;
    }

    public boolean isEngineReady() {
        return cameraEngine != null && cameraEngine.isStarted();
    }

    public void onInstructionShown(int type) {

    }

    public boolean shouldHideInstruction(int type) {
        return false;
    }

    /**
     * Default accent colour, passed to PermissionDialog and to the audio permission screen.
     * Subclasses may return a per-type colour.
     */
    public int getThemeColor(int type) {
        return -33229;
    }

    public int getDisplayRotation() {
        if (cameraEngine != null) {
            return cameraEngine.getDisplayRotation();
        }
        return 0;
    }

    public OneSdkCameraInfo getCameraInfo() {
        if (cameraEngine != null) {
            return cameraEngine.getCameraInfo();
        }
        return null;
    }

    public abstract BuryPoint getBuryPoint(int type);

    /**
     * Receives permission progress codes: 0 when a request begins, 1 granted, 2 denied, and 3 with
     * a message text.
     */
    public void onStateChanged(int type, int state, String msg) {

    }

    /**
     * Default is a no-op. loadNativeLibrary calls it with initEngine false, step 0 and code 0 when
     * loading fails.
     */
    public void onInitError(boolean initEngine, int step, int errorCode, String detailError) {

    }

    public String getAlgoTag() {
        return cameraEngine != null?cameraEngine.getAlgoTag():null;
    }

    public abstract void startPermissionFlow(int type, FragmentActivity activity, boolean needMessage);

    /**
     * Checks run in this order. A null context reports STATE_EXCEPTION and does not call
     * onStateChanged. If permission was already granted, success is reported synchronously.
     * Global-face flows with the camera-permission toggle allowed go to
     * requestGlobalFacePermission, which ignores callback and reports its own outcome. Audio flows
     * get the audio screen, and everything else gets the camera screen.
     */
    public final void requestPermission(int type, boolean needMessage, StartCallback callback) {
        if (context == null) {
            callback.onError(ResultCode.STATE_EXCEPTION);
            return;
        }
        onStateChanged(type, 0, null);
        if (permissionGranted) {
            callback.onResult(1, null);
            callback.onSuccess();
        } else if (OneSdkManager.getSdkParam().bizType == BIZ_TYPE.TYPE_GLOBAL_FACE && Apollo.getToggle("OneSDK_Camera_Permission").allow()) {
            requestGlobalFacePermission(type);
        } else if (OneSdkManager.getSdkParam().bizType == BIZ_TYPE.TYPE_AUDIO) {
            requestAudioPermission(type, callback);
        } else {
            requestCameraPermission(type, needMessage, callback);
        }
    }

    /**
     * Same as requestPermission but with needMessage true, which routes the settings prompt
     * through the themed PermissionDialog.
     */
    public void checkPermission(int type, StartCallback callback) {
        requestPermission(type, true, callback);
    }

    /**
     * If the face permissions are already held, it calls initDetector directly without reporting
     * state 1. Otherwise the global permission screen decides, and success leads straight into
     * initDetector.
     */
    public void requestGlobalFacePermission(final int type) {
        if (!PermissionHelper.hasPermissions(OneSdkManager.getAppContext(), PermissionGroups.PERMISSIONS_FACE)) {
            GlobalPermissionActivity.start(OneSdkManager.getAppContext(), new PermissionResultCallback() {
                @Override
                public void onResult(boolean status) {
                    if (status) {
                        setPermissionGranted(DetectProcess.this, true);
                        // The grant may arrive after the session was reset. permissionGranted is
                        // stored first, but the detector only starts if an instance still exists
                        // and the SDK is initialized; otherwise STATE_EXCEPTION is reported.
                        if (DetectProcess.peekInstance() == null || !OneSdkManager.isInitialized()) {
                            callReportError(DetectProcess.this, ResultCode.STATE_EXCEPTION);
                            return;
                        }
                        DetectProcess.this.onStateChanged(type, 1, null);
                        callInitDetector(DetectProcess.this, type);
                        return;
                    }
                    // Denial reports state 2 and then CAMERA_UNAVAILABLE.
                    DetectProcess.this.onStateChanged(type, 2, null);
                    callReportError(DetectProcess.this, ResultCode.CAMERA_UNAVAILABLE);
                }
            });
            return;
        }
        initDetector(type);
    }

    public static void callReportError(DetectProcess process, ResultCode code) {
        process.reportErrorCode(code);
    }

    /**
     * Fills the permission screen config with localized texts. When needMessage is true it
     * installs a listener that shows the themed PermissionDialog. When false it passes null, so a
     * listener installed by an earlier call is replaced.
     */
    public final void requestCameraPermission(final int type, boolean needMessage, final StartCallback callback) {
        CameraPermissionAct2.setFocusCheckEnabled(ApolloHolder.isCameraPermissionCheckFocus());
        CameraPermissionAct2.PermissionConfig permConfig = new CameraPermissionAct2.PermissionConfig();
        permConfig.cameraPermissionInstructions = getCameraInstruction(type);
        permConfig.cameraPermissionTitle = OneSdkManager.getLocalizedString(R.string.safety_onesdk_camera_title);
        permConfig.dialogTitle = OneSdkManager.getLocalizedString(R.string.safety_onesdk_open_camera_permission);

        permConfig.dialogPositiveButton = OneSdkManager.getLocalizedString(R.string.safety_onesdk_go_setting);
        permConfig.dialogNegativeButton = OneSdkManager.getLocalizedString(R.string.safety_onesdk_cancel);
        permConfig.hideInstruction = shouldHideInstruction(type);
        if (needMessage) {
            CameraPermissionAct2.setDialogListener(new CameraPermissionAct2.CameraPermissionListener() {
                @Override
                public void showPermissionDialog(Activity activity, String title, String message, Runnable positiveCallback, String negativeButtonText, Runnable negativeCallback) {
                    new PermissionDialog(activity).setThemeColor(getThemeColor(type)).show(title, message, positiveCallback, negativeButtonText, negativeCallback);
                }
            });
        } else {
            CameraPermissionAct2.setDialogListener(null);
        }

        CameraPermissionAct2.launch(context, permConfig, new PermissionCallback() {

            @Override
            public void onActivityDestroy() {
                // If the permission activity is destroyed before it answers, ACTIVITY_DESTROY is
                // reported and onSuccess never fires.
                callback.onError(ResultCode.ACTIVITY_DESTROY);
            }

            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    setPermissionGranted(DetectProcess.this, true);
                    // Same guard as in the global-face flow. Without it, the grant would start a
                    // detector on a session already reset, whose context is null.
                    if (DetectProcess.peekInstance() == null || !OneSdkManager.isInitialized()) {
                        callback.onError(ResultCode.STATE_EXCEPTION);
                        return;
                    }
                    callback.onResult(1, null);
                    callback.onSuccess();
                } else {
                    // A denial reports status 2 first and then CAMERA_UNAVAILABLE.
                    callback.onResult(2, null);
                    callback.onError(ResultCode.CAMERA_UNAVAILABLE);
                }
            }

            @Override
            public void onMessage(String msg) {
                callback.onResult(3, msg);
            }
        });
    }

    /**
     * Default true, so initEngine creates a NativeLoader for every type unless a subclass opts
     * out.
     */
    public boolean needNativeLoader(int type) {
        return true;
    }

    public boolean needPermission(int type) {
        return true;
    }

    /**
     * Audio counterpart of requestCameraPermission. The theme colour goes into the config instead
     * of a dialog listener, and the result mapping is the same: 1 and onSuccess, 2 and
     * CAMERA_UNAVAILABLE, 3 with a message, ACTIVITY_DESTROY.
     */
    public final void requestAudioPermission(final int type, final StartCallback callback) {
        AudioPermissionActivity.CameraPermissionConfig permConfig = new AudioPermissionActivity.CameraPermissionConfig();
        permConfig.cameraPermissionInstructions = getCameraInstruction(type);
        permConfig.cameraPermissionTitle = OneSdkManager.getLocalizedString(R.string.safety_onesdk_camera_title);
        permConfig.hideInstruction = shouldHideInstruction(type);
        permConfig.themeColor = getThemeColor(type);
        AudioPermissionActivity.launch(context, permConfig, new PermissionCallback() {
            @Override
            public void onActivityDestroy() {
                callback.onError(ResultCode.ACTIVITY_DESTROY);
            }

            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    setPermissionGranted(DetectProcess.this, true);
                    if (DetectProcess.peekInstance() == null || !OneSdkManager.isInitialized()) {
                        callback.onError(ResultCode.STATE_EXCEPTION);
                        return;
                    }
                    callback.onResult(1, null);
                    callback.onSuccess();
                } else {
                    callback.onResult(2, null);
                    callback.onError(ResultCode.CAMERA_UNAVAILABLE);
                }
            }

            @Override
            public void onMessage(String msg) {
                callback.onResult(3, msg);
            }
        });
    }

    /**
     * Guards against a session whose context was cleared by resetEngine before continuing the
     * chain into native loading.
     */
    public final void initDetector(final int type) {
        if (context == null) {
            reportErrorCode(ResultCode.STATE_EXCEPTION);
            return;
        }
        loadNativeLibrary(type);
    }

    public final void loadNativeLibrary(final int type) {
        jz.NativeEngine.getInstance().ensureSoLoaded(this.context, new jz.NativeEngine.LoadCallback() {
            @Override
            public boolean isUseRemoteModel() {
                // "local" forces false and "remote" forces true. Any other value, including null
                // (equals on the literal accepts null), falls back to the debug-mode flag.
                if ("local".equals(ApolloHolder.getLoadSoWay())) {
                    return false;
                }
                if ("remote".equals(ApolloHolder.getLoadSoWay())) {
                    return true;
                }
                return OneSdkManager.isDebugMode();
            }

            @Override
            public boolean isFastMallocEnabled() {
                return ApolloHolder.isFastMalloc();
            }

            @Override
            public void onSuccess() {
                // Success continues the chain into initEngine with the same type.
                callInitEngine(DetectProcess.this, type);
            }

            @Override
            public void onError(String errMsg) {
                DetectProcess.this.onInitError(false, 0, 0, errMsg);
                callReportError(DetectProcess.this, ResultCode.MODEL_INIT_EXCEPTION);
            }
        });
    }

    /**
     * Creates the NativeLoader once per process object and posts its init. running takes the init
     * result; if init throws, running stays as it was. A model index of 0 or more posts a
     * ModelInitTask. The default of -1 sends the type to openCameraFallback.
     */
    public final void initEngine(int type) {
        if (nativeLoader == null && needNativeLoader(type)) {
            nativeLoader = new jz.NativeLoader();
            ThreadUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        running = getNativeLoader(DetectProcess.this).init(getContext(DetectProcess.this));
                    } catch (Throwable ignore) {
                    }
                }
            });
        }
        int index = findModelIndex(type);
        if (index >= 0) {
            ThreadUtils.getMainHandler().post(new ModelInitTask(this, index, type));
        } else {
            openCameraFallback(type);
        }
    }

    public abstract void openCameraFallback(int type);

    /**
     * With this default every type goes to openCameraFallback unless a subclass maps it to a
     * model.
     */
    public int findModelIndex(int type) {
        return -1;
    }

    public static Context getContext(DetectProcess process) {
        return process.context;
    }

    public static jz.NativeLoader getNativeLoader(DetectProcess process) {
        return process.nativeLoader;
    }

    /**
     * Runs only when the camera is allowed and an engine exists that is not yet started. In that
     * case detectResultListener is installed, the algorithm starts, and callback.onFinish is
     * called synchronously. In any other case callback is never called.
     */
    public void startAlgorithm(final ff.Callback callback) {
        if (param.isCameraAllowed()) {
            if (cameraEngine != null && !cameraEngine.isStarted()) {
                cameraEngine.setFrameCallback(detectResultListener);
                cameraEngine.startAlgorithm();
                callback.onFinish();
            }
        }
    }

    /**
     * Needs the opposite engine condition from startAlgorithm, an engine already started, so
     * startAlgorithm has to come first.
     */
    public void startRecording() {
        if (param.isCameraAllowed()) {
            if (cameraEngine != null && cameraEngine.isStarted()) {
                cameraEngine.startRecording();
            }
        }
    }

    public void pauseEngine() {
        if (cameraEngine != null) {
            cameraEngine.pauseEngine();
        }
    }

    public void resumeEngine() {
        if (cameraEngine != null) {
            cameraEngine.resumeEngine();
        }
    }

    public void setEngineMessage(String msg) {
        if (cameraEngine != null) {
            cameraEngine.setEngineMessage(msg);
        }
    }

    public static void callInitDetector(DetectProcess process, int type) {
        process.initDetector(type);
    }

    /**
     * cameraView is only assigned by initDetection. Any throwable here, including a null view,
     * goes to detectListener or becomes CAMERA_UNAVAILABLE.
     */
    public void startCameraPreview() {
        try {
            cameraView.startCameraPreview();
        } catch (Throwable p) {
            if (detectListener != null) {
                detectListener.onError(p);
            } else {
                reportErrorCode(ResultCode.CAMERA_UNAVAILABLE);
            }
        }
    }

    public final void startDetecting() {
        if (cameraEngine != null) {
            try {
                // Failures follow the same path as startCameraPreview: detectListener if set,
                // otherwise CAMERA_UNAVAILABLE.
                cameraEngine.startDetecting();
            } catch (Throwable p) {
                if (detectListener != null) {
                    detectListener.onError(p);
                } else {
                    reportErrorCode(ResultCode.CAMERA_UNAVAILABLE);
                }
            }
        }
    }

    public static void callInitEngine(DetectProcess process, int type) {
        process.initEngine(type);
    }

    public static void callStartDetecting(DetectProcess process) {
        process.startDetecting();
    }

    public static void callStartCameraSession(DetectProcess process, int mode, jz.NativeEngine.ModelSource source) {
        process.startCameraSession(mode, source);
    }

    /**
     * Reuses an existing engine and camera view but always rewires the callbacks. It creates a
     * fresh EventBinder and links the two both ways: the view notifies the engine and the engine
     * holds the view. The view is built with this process's context and the engine with the
     * argument. Nothing is started and no lifecycle is bound here.
     */
    public void initDetection(@NonNull final app.audio.listener.DetectParam detectParam, @NonNull final GLSurfaceView videoView,
                       @Nullable final ff.DetectListener listener,
                       @Nullable final ff.FrameProcessor frameProcessor, final Context context) {
        this.param = detectParam;
        this.detectListener = listener;
        if (cameraEngine == null) {
            cameraEngine = new CameraEngine(detectParam, context, videoView, frameProcessor);
        }
        cameraEngine.setEngineCallback(engineCallback);
        cameraEngine.setRecordCallback(recordCallback);
        this.eventBinder = new kf.EventBinder(cameraEngine);
        cameraEngine.bindEvents(eventBinder);
        if (cameraView == null) {
            cameraView = new yf.CameraView(this.context, videoView, detectParam, frameProcessor);
        }
        cameraView.setListener(cameraEngine);
        cameraEngine.setCameraView(cameraView);

    }

    /**
     * Always builds a new engine, unlike initDetection, and starts it at once. A thrown failure
     * goes to the listener or is reported as CAMERA_UNAVAILABLE. A plain false return is reported
     * to no one. Activity lifecycle binding happens only after a successful start.
     */
    public void startDetection(@NonNull final app.audio.listener.DetectParam detectParam, @NonNull final GLSurfaceView videoView,
                        @Nullable final ff.DetectListener listener,
                        @Nullable final ff.FrameProcessor frameProcessor, Context context) {

        this.param = detectParam;
        this.detectListener = listener;
        cameraEngine = new CameraEngine(detectParam, context, videoView, frameProcessor);
        cameraEngine.setEngineCallback(engineCallback);
        cameraEngine.setRecordCallback(recordCallback);

        boolean success = false;
        try {
            success = cameraEngine.startEngine();
        } catch (Throwable p) {
            if (listener != null) {
                listener.onError(p);
            } else {
                reportErrorCode(ResultCode.CAMERA_UNAVAILABLE);
            }
        }

        if (success) {
            bindLifecycle(videoView);
            LogUtils.logMessage(TAG, "startDetection success " + success);
        }
    }

    /**
     * The listener is replaced even when there is no engine. Later JPEG captures and record errors
     * go to it.
     */
    public void refreshCamera(@Nullable ff.FrameCallback captureListener) {
        this.captureListener = captureListener;

        if (cameraEngine != null) {
            cameraEngine.refreshCamera();
        }
    }

    public final void stopCamera() {
        if (cameraEngine != null) {
            cameraEngine.stopCamera();
        }
    }

    /**
     * Copied into a local before the null check, so a concurrent reset of the field cannot null it
     * between check and call.
     */
    public void stopGuide() {
        yf.CameraView cameraView = this.cameraView;
        if (cameraView != null) {
            cameraView.stopGuide();
        }
    }

    /**
     * Releases the camera and immediately starts recording again on the same engine. The state
     * field is not touched here.
     */
    public final void restartRecording() {
        if (cameraEngine != null) {
            cameraEngine.releaseCamera();
            cameraEngine.startRecording();
        }
    }

    /**
     * Ignored unless state is 0; for example, a call while recording (state 2) keeps the old
     * segments and listener. Segments and listener are stored even without an engine, but state
     * only advances to 1 once an engine takes the video queue.
     */
    public void prepareRecord(@Nullable RecordCallback resultListener, jf.VideoSegment[] segments) {
        if(state != 0) {
            return;
        }
        this.recordSegments = segments;
        this.resultListener = resultListener;
        if (cameraEngine != null) {
            state = 1;
            cameraEngine.setVideoQueue(segments);
        }
    }

    /**
     * Moves state back to 0, which lets prepareRecord run again, but only when an engine exists.
     */
    public void resetRecording() {
        if (cameraEngine != null) {
            state = 0;
            cameraEngine.resetRecording();
        }
    }

    public void autoFocus(@Nullable Camera.AutoFocusCallback autoFocusCallback) {
        if (cameraEngine != null) {
            cameraEngine.autoFocus(autoFocusCallback);
        }
    }

    public static void callStopCamera(DetectProcess process) {
        process.stopCamera();
    }

    /**
     * isPermissionReady is passed to startPermissionFlow in its needMessage position.
     */
    public void startWithActivity(int type, FragmentActivity activity, boolean isPermissionReady) {
        startPermissionFlow(type, activity, isPermissionReady);
    }

    public static void callDeliverResult(DetectProcess process, ff.MarkCallback.Result result, ff.MarkCallback markCallback) {
        process.deliverResult(result, markCallback);
    }

    public static RecordCallback getResultListener(DetectProcess process) {
        return process.resultListener;
    }

    public static ff.FrameCallback getCaptureListener(DetectProcess process) {
        return process.captureListener;
    }

    public static ff.DetectListener getDetectListener(DetectProcess process) {
        return process.detectListener;
    }

    public static jf.VideoSegment[] getRecordSegments(DetectProcess process) {
        return process.recordSegments;
    }

    public static app.audio.listener.DetectParam getParam(DetectProcess process) {
        return process.param;
    }

    public static CameraEngine getCameraEngine(DetectProcess process) {
        return process.cameraEngine;
    }

    /**
     * Setter that returns the value just assigned. setPermissionGranted and setState below follow
     * the same pattern.
     */
    public static boolean setRunning(DetectProcess process, boolean flag) {
        return process.running = flag;
    }

    public static boolean setPermissionGranted(DetectProcess process, boolean granted) {
        return process.permissionGranted = granted;
    }

    public static int setState(DetectProcess process, int state) {
        return process.state = state;
    }

    /**
     * Forwards to restartRecording, which releases the camera and starts recording again.
     */
    public static void callReleaseCamera(DetectProcess process) {
        process.restartRecording();
    }
}
