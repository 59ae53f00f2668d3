package com.megvii.liveness;

/**
 * Told when LivenessManager has prepared a detection for a session token: the result holds the
 * preparation's code and the liveness type to open.
 */
public interface DetectResultListener {
    void onResultReady(String token, ResultHolder result);
}
