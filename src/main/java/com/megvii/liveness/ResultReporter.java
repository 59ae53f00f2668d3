package com.megvii.liveness;

import android.graphics.SurfaceTexture;

import com.megvii.lv5.AgreementPrefs;

/**
 * Runs the liveness page's detection: startDetection opens a session for the controller's
 * current detection (DetectController2's context, config and the stored biz token) onto the
 * page's preview surface; reportFailure ends the running session with the page's failure, which
 * the page then reports as the detection's result.
 */
public class ResultReporter {

    public static final class Holder {
        public static final ResultReporter INSTANCE = new ResultReporter();
    }

    public void startDetection(SurfaceTexture surfaceTexture) {
        LivenessManager manager = LivenessManager.Holder.INSTANCE;
        DetectController2 controller = DetectController2.InstanceHolder.instance;
        DistanceDetectionSession previous = manager.session;
        if (previous != null) {
            previous.release();
        }
        DistanceDetectionSession session = new DistanceDetectionSession(manager.context, controller.config,
                AgreementPrefs.getBizToken(manager.context));
        session.rotation = CameraParams.displayRotation;
        manager.session = session;
        session.start(surfaceTexture);
    }

    public void reportFailure(FailureResult result) {
        DistanceDetectionSession session = LivenessManager.Holder.INSTANCE.session;
        if (session != null && session.detector != null) {
            session.finish(result.code, result.message, null, null);
            return;
        }
        LivenessCallback page = LivenessManager.Holder.INSTANCE.livenessCallback;
        if (page != null) {
            page.onResult(result.code, result.message, null, "".getBytes(), null);
        }
    }
}
