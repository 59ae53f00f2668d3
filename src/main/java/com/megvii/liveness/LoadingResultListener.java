package com.megvii.liveness;

/**
 * Told when the loading page's preparation ends (LivenessManager.initialize): 1000 when the
 * liveness page is to open, else the error.
 */
public interface LoadingResultListener {
    void onLoadingFinished(String token, int resultCode, String message);
}
