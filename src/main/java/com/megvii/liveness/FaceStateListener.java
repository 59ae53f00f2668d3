package com.megvii.liveness;

/**
 * The liveness page that a running detection session reports to (LivenessManager.forwardTarget).
 */
public interface FaceStateListener {
}
