/* Stands in for the DRTC SDK's (outside RTC SDK) events of a call session. */
package com.didichuxing.mlcp.drtc.interfaces;

public interface CallingServiceListener {

    void onCallReset();

    void onConnectEstablished(boolean isVolumeLow, int partCount);

    void onNewRemoteFeed(String displayName, int pCount);

    void onRemoteFeedLeave(String displayName, int pCount);

    void onNetworkQuality(int quality);

    void onReconnecting(int count);

    void onReconnected();

    void onDisconnectedByError();

    void onJoinFailed(String errorMsg);

    void onMessage(String message);
}
