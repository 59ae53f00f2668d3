package com.megvii.liveness;

/**
 * Told when LivenessManager starts preparing a detection for a session.
 */
public interface StartCallback {
    void onStart(String token);
}
