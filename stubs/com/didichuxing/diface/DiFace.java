/*
 * Stands in for the face-liveness engine's entry (DiFace: camera liveness and the face compare at
 * the face server). It checks a start as the engine does from its input: it must be initialised
 * (init with a context), the camera permission must be granted, the request needs an access token;
 * then the face in front of the camera (set by presentFaceOf, the face of the account holding a
 * ticket; none = the driver closes the camera page) is compared with the request's account. The
 * result comes on the main thread, as from the engine's page; the face server keeps the sessions that
 * passed (passed(sessionId), which the passport stand-in asks on a face sign-in). Nothing is captured
 * or uploaded.
 */
package com.didichuxing.diface;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.diface.core.DiFaceResult;

public final class DiFace {

    /** Hears the outcome of a face check (onResult is the name the face SDK's core calls it by). */
    public interface IDiFaceCallback {
        void onFinished(DiFaceResult result);

        default void onResult(DiFaceResult result) {
            onFinished(result);
        }
    }

    private static String host;
    private static DiFaceConfig config;
    private static String faceInFrontOfCamera;
    private static int sessionCount;
    /** The face check sessions that passed, as the face server keeps them. */
    private static final java.util.Set<String> passedSessions = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private DiFace() {
    }

    public static void setHost(String serverHost) {
        host = serverHost;
    }

    public static String getHost() {
        return host;
    }

    public static void prepare() {
    }

    public static void init(DiFaceConfig faceConfig) {
        config = faceConfig;
    }

    public static void initialize(DiFaceConfig faceConfig) {
        init(faceConfig);
    }

    /** The face the camera sees: that of the account holding this ticket (null: nobody). */
    public static void presentFaceOf(String ticket) {
        faceInFrontOfCamera = ticket;
    }

    /**
     * Whether a module of the face SDK runs through the OneSdk's collect (kind "2": the mask check):
     * in this build each does.
     */
    public static boolean isEnabled(String kind) {
        return true;
    }

    /** The face the front camera sees now (null: nobody), for the liveness SDK's detection too. */
    public static String faceInFrontOfCamera() {
        return faceInFrontOfCamera;
    }

    /** Back to a fresh engine: not initialised, nobody before the camera. */
    public static void reset() {
        host = null;
        config = null;
        faceInFrontOfCamera = null;
        passedSessions.clear();
    }

    /** Whether the face check of this session passed. */
    public static boolean passed(String sessionId) {
        return sessionId != null && passedSessions.contains(sessionId);
    }

    public static void start(DiFaceParam param, final IDiFaceCallback callback) {
        final DiFaceResult result = check(param);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    private static DiFaceResult check(DiFaceParam param) {
        if (config == null || config.getContext() == null) {
            return new DiFaceResult(DiFaceResult.ResultCode.FAILED_SDK_NOT_INITIALIZED);
        }
        if (param == null || TextUtils.isEmpty(param.getAccessToken())) {
            return new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT);
        }
        String sessionId = TextUtils.isEmpty(param.getSessionId())
                ? "face-session-" + (++sessionCount) : param.getSessionId();
        if (config.getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return new DiFaceResult(sessionId, DiFaceResult.ResultCode.USER_PERMISSION_NOT_GRANTED);
        }
        if (faceInFrontOfCamera == null) {
            return new DiFaceResult(sessionId, DiFaceResult.ResultCode.USER_CANCEL);
        }
        if (faceInFrontOfCamera.equals(param.getAccessToken())) {
            passedSessions.add(sessionId);
            return new DiFaceResult(sessionId, DiFaceResult.ResultCode.SUCCESS);
        }
        return new DiFaceResult(sessionId, DiFaceResult.ResultCode.FAILED_COMPARE_FAILED);
    }
}
