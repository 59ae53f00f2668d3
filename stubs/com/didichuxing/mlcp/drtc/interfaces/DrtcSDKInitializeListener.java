/* Stands in for the DRTC SDK's (outside RTC SDK) result of initializeSDK. */
package com.didichuxing.mlcp.drtc.interfaces;

public interface DrtcSDKInitializeListener {

    void onSDKInitializeResult(int errorCode);
}
