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
            public void onResult(FaceVerifyApi.VerifyResult result) {
                if (callback != null) {
                    callback.onResult(result != null ? result : new FaceVerifyApi.FaceResult());
                }
            }
        });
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
