package com.megvii.liveness;

/**
 * Told when a step of the liveness SDK (named by method) fails with its error code.
 */
public interface ErrorCallback {
    void onError(String method, int errorCode, String errorMsg);
}
