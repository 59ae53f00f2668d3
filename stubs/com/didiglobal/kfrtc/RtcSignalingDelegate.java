/* Stands in for the KFRTC SDK's (outside RTC SDK) delegate that sends its signaling (h5_delegated). */
package com.didiglobal.kfrtc;

public interface RtcSignalingDelegate {

    void onRtcSignalingRequest(RtcSignalingRequest request, RtcSignalingCallback callback);
}
