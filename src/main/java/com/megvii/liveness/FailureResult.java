package com.megvii.liveness;

/**
 * A liveness page's failure as the session's reporter takes it (DebugLog.toResult).
 */
public class FailureResult {
    public final int code;
    public final String message;

    public FailureResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
