/*
 * Listener for a liveness run: the final result, quality score, messages, size changes, raw
 * frames, output files, step and count changes, and progress.
 */
package com.megvii.liveness;

import java.util.HashMap;

public interface LivenessCallback {


    void onResult(int resultCode, String message, ConfigInfo configInfo, byte[] bytes, byte[] extraBytes);


    void onQualityScore(int qualityResult);

    void onMessage(String message);

    void onSizeChanged(int width, int height);

    void onFrameReceived(byte[] data, int width, int height);


    void onFilesReady(HashMap<String, byte[]> map);

    void onStepChanged(int step);

    void onCountChanged(int current, int total);


    void onProgressChanged(float progress);

    /**
     * The two progress methods have empty defaults, so implementers may leave them out.
     */
    default void animateProgress(int from, int to, long duration) {

    }

    default void resetProgress(boolean enabled) {

    }
}
