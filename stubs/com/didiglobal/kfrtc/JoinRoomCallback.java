/* Stands in for the KFRTC SDK's (outside RTC SDK) events of a joined room. */
package com.didiglobal.kfrtc;

public interface JoinRoomCallback {

    void onSuccess();

    void onDisconnectedByError(int errorCode);

    void onLocalAudioVolume(float[] levels);

    void onNetworkQuality(String direction, int level, float lossRate);

    void onRetry(int reTryTime);

    void onRetrySuccess();

    void onError(int errorCode, String errorMessage);
}
