/*
 * Part of the AlphaFace engine's stand-in (see LivenessV2Manager): what the engine tells the page
 * during a detection.
 */
package com.didichuxing.sdk.alphaface.core.livenessV2;

import com.didichuxing.sdk.alphaface.core.liveness.LivenessFrames;

import java.util.List;

public interface LivenessV2Listener {
    void onCameraReady();

    void onPreviewStarted();

    void onTimeout();

    void onServerError();

    void onFrameDrop(int status, int elapsedMs, int progress, int max);

    void onFaceLost(int elapsedMs);

    void onStateUpdate(int state, int current, int total, int[] actions);

    void onActionChanged(int action);

    void onHintChanged(int hint);

    void onLivenessResult(List<LivenessFrames.Frame> quality, List<LivenessFrames.Frame> quality2,
                          List<LivenessFrames.Frame> action, List<LivenessFrames.Frame> orderly);

    void onSequenceLoaded(int[] sequence);
}
