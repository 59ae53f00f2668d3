package com.megvii.liveness;

/**
 * The outcome of preparing a liveness check: the result's code and files (as DetectResult2), and
 * the liveness type that the check then runs (payload).
 */
public class LivenessResult extends DetectResult2 {
    public int payload;
}
