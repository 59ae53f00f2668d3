package com.weltetor.didispeech.audioquality;

import android.content.Context;

import com.weltetor.didispeech.init.KwsEngineJni;
import com.weltetor.didispeech.remote.ResManagerUtil;

import pg0.ApolloToggles;
import pg0.AudioUtils;

/**
 * The voiceprint registration's check of a recorded segment: the keyword engine's audio quality
 * evaluator (over the resource package's nisqa_dim.mnn) scores the PCM and checks it against the
 * thresholds of the remote setting Android_assistant_audio_quality (one it does not give goes as
 * 0). While the check is disabled every segment passes.
 */
public final class AudioQualityChecker {

    private static final String MODEL_NAME = "nisqa_dim.mnn";

    private static long evaluator;
    private static volatile boolean enabled = true;

    private AudioQualityChecker() {
    }

    /** Creates the evaluator once; false when the model is missing or the engine refuses it. */
    public static synchronized boolean init(Context context) {
        if (evaluator != 0) {
            return true;
        }
        String modelPath = ResManagerUtil.getModelPath(context, MODEL_NAME);
        if (modelPath == null || modelPath.isEmpty()) {
            return false;
        }
        try {
            evaluator = KwsEngineJni.getInstance().createAudioQualityEvaluator(modelPath);
        } catch (Throwable e) {
            evaluator = 0;
        }
        return evaluator != 0;
    }

    public static synchronized void release() {
        if (evaluator != 0) {
            KwsEngineJni.getInstance().destroyAudioQualityEvaluator(evaluator);
            evaluator = 0;
        }
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** pcm is 16-bit little-endian mono at sampleRate. */
    public static synchronized KwsEngineJni.AudioQualityCheckResult checkFromPcmBytesWithResult(byte[] pcm, int sampleRate) {
        int samples = pcm == null ? 0 : pcm.length / 2;
        float duration = sampleRate > 0 ? samples / (float) sampleRate : 0f;
        if (!enabled) {
            return new KwsEngineJni.AudioQualityCheckResult(0f, 0f, 0f, 0f, 0f, 0f, duration, true, "quality check disabled");
        }
        if (evaluator == 0) {
            return new KwsEngineJni.AudioQualityCheckResult(0f, 0f, 0f, 0f, 0f, 0f, duration, false, "checker not initialized");
        }
        short[] data = AudioUtils.bytesToShorts(pcm, samples * 2);
        String toggle = ApolloToggles.AUDIO_QUALITY_TOGGLE;
        return KwsEngineJni.getInstance().checkPcm(evaluator, data, samples,
                threshold(toggle, ApolloToggles.MOS_THRESHOLD_KEY),
                threshold(toggle, ApolloToggles.NOI_THRESHOLD_KEY),
                threshold(toggle, ApolloToggles.DIS_THRESHOLD_KEY),
                threshold(toggle, ApolloToggles.COL_THRESHOLD_KEY),
                threshold(toggle, ApolloToggles.LOUD_THRESHOLD_KEY));
    }

    private static float threshold(String toggle, String key) {
        if (!ApolloToggles.isToggleEnabled(toggle)) {
            return 0f;
        }
        Object value = ApolloToggles.getExperimentValue(toggle, key, "0");
        try {
            return Float.parseFloat(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
