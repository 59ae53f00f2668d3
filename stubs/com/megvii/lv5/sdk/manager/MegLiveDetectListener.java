/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: what the
 * host hears of a detection: the check before it (1000 when it may start), the liveness file it
 * left, and its end (1000 when the person passed; the code and message otherwise).
 */
package com.megvii.lv5.sdk.manager;

import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;

public interface MegLiveDetectListener {

    void onPreDetectFinish(int errorCode, String errorMessage);

    void onDetectFinish(int errorCode, String errorMessage, String data);

    void onLivenessFileCallback(String livenessFilePath);

    void onLivenessLocalFileCallBack(MegliveLocalFileInfo localFileInfo);
}
