/* Stands in for the KFRTC SDK's (outside RTC SDK) handle that takes a delegated request's outcome. */
package com.didiglobal.kfrtc;

public interface RtcSignalingCallback {

    void onSuccess(RtcSignalingResponse response);

    void onFailure(RtcSignalingError error);
}
