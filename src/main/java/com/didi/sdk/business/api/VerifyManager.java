package com.didi.sdk.business.api;

import registry.ComponentRegistry;

/**
 * Runs the face and voice checks the server asks for, through the registered face check service
 * (FaceVerifyApi). Without a service (no face engine) a check fails safe: it is reported not passed.
 */
public class VerifyManager {

    private static final String TAG = "VerifyManager";
    private static final VerifyManager INSTANCE = new VerifyManager();

    public static VerifyManager getInstance() {
        return INSTANCE;
    }

    FaceVerifyApi service() {
        return ComponentRegistry.load(FaceVerifyApi.class).get();
    }

    public void verifyFace(FaceVerifyApi.Request request, final FaceVerifyApi.FaceVerifyCallback callback) {
        FaceVerifyApi service = service();
        if (service == null || request == null) {
            AppLogger.getInstance().warn(TAG, "no face check service: not verified");
            if (callback != null) {
                callback.onResult(new FaceVerifyApi.FaceResult());
            }
            return;
        }
        FaceVerifyApi.VerifyParam param = new FaceVerifyApi.VerifyParam();
        param.bizCode = request.bizCode;
        param.sessionId = request.faceSession;
        if (request instanceof FaceVerifyApi.FaceRequest) {
            param.guideNotesTitle = ((FaceVerifyApi.FaceRequest) request).title;
            param.guideNotesContent = ((FaceVerifyApi.FaceRequest) request).content;
        }
        service.verifyFace(param, new FaceVerifyApi.VerifyResultListener() {
            @Override
            public void onResult(FaceVerifyApi.FaceResult result) {
                if (callback != null) {
                    callback.onResult(result != null ? result : new FaceVerifyApi.FaceResult());
                }
            }
        });
    }

    /** Told a check's fail code: 0 when it passed. */
    public interface FailCodeCallback {
        void onResult(int failCode);
    }

    /** Told a check's fail code and whether the face check passed. */
    public interface CarVerifyCallback {
        void onResult(int failCode, boolean isFaceVerifyResult);
    }

    /** A face check a dialog button starts with the server's business code and face session. */
    public void startFaceVerify(FaceVerifyApi.Request request, FaceVerifyApi.FaceVerifyCallback callback) {
        verifyFace(request, callback);
    }

    /** The driver's face check a dialog button starts (the check's id is its face session). */
    public void startVerify(FaceVerifyApi.Params params, final FailCodeCallback callback) {
        verifyFace(requestOf(params), result -> {
            if (callback != null) {
                callback.onResult(failCode(result));
            }
        });
    }

    /** The face check before the driver ends the day's driving (a dialog button starts it). */
    public void startVerifyForCar(FaceVerifyApi.Params params, final CarVerifyCallback callback) {
        verifyFace(requestOf(params), result -> {
            if (callback != null) {
                callback.onResult(failCode(result), result.isSuccess());
            }
        });
    }

    /** The voice check a dialog button starts. */
    public void startVoiceVerify(FaceVerifyApi.VoiceParams params, FaceVerifyApi.AudioCallback callback) {
        FaceVerifyApi.VoiceRequest request = null;
        if (params != null) {
            request = new FaceVerifyApi.VoiceRequest();
            request.bizCode = params.bizCode;
            request.voiceSession = params.voiceSession;
            request.token = params.token;
        }
        verifyVoice(request, callback);
    }

    private static FaceVerifyApi.Request requestOf(FaceVerifyApi.Params params) {
        return params == null ? null
                : new FaceVerifyApi.Request.Builder().setBizCode(params.bizCode).setFaceSession(params.greatId).build();
    }

    private static int failCode(FaceVerifyApi.FaceResult result) {
        if (result.isSuccess()) {
            return 0;
        }
        return result.faceResultCode != 0 ? result.faceResultCode : FaceVerifyApi.RESULT_CODE_UNAVAILABLE;
    }

    public void verifyVoice(FaceVerifyApi.VoiceRequest request, final FaceVerifyApi.AudioCallback callback) {
        FaceVerifyApi service = service();
        if (service == null || request == null) {
            AppLogger.getInstance().warn(TAG, "no voice check service: not verified");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        FaceVerifyApi.AudioParam param = new FaceVerifyApi.AudioParam();
        param.bizCode = request.bizCode;
        param.voiceSession = request.voiceSession;
        param.token = request.token;
        service.collectAudio(param, callback);
    }
}
