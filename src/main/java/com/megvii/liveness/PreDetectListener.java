package com.megvii.liveness;

/**
 * Told the result of a detection's preparation (1000: the liveness page opens; else its error).
 */
public interface PreDetectListener {
    void notifyPreDetect(int resultType, String message);
}
