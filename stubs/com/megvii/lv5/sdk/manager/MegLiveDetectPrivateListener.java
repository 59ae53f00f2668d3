/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * private-deployment host's listener (MegLivePrivateManager.startDetect): the preparation's result
 * (1000: the liveness page opens), the liveness file of a passed detection and the detection's end.
 */
package com.megvii.lv5.sdk.manager;

public interface MegLiveDetectPrivateListener {

    void onPreDetectFinish(int errorCode, String errorMessage);

    void onLivenessFileCallback(String livenessFilePath);

    void onDetectFinish(int errorCode, String errorMessage, String bizToken);
}
