/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * private host's wait after a passed detection (MegLivePrivateManager.setVerifyLoadingCallback):
 * told that the page waits, the host stops the wait once its own verification is done.
 */
package com.megvii.lv5.sdk.listener;

public interface MegLiveVerifyLoadingCallback {

    void onVerifyLoadingStart(StopVerifyLoadingCallback callback);

    interface StopVerifyLoadingCallback {
        void stopVerifyLoading();
    }
}
