/* Stands in for the KFRTC SDK's (outside RTC SDK) answer to a delegated signaling request. */
package com.didiglobal.kfrtc;

public final class RtcSignalingResponse {

    public final String requestId;
    public final String rawResponse;

    public RtcSignalingResponse(String requestId, String rawResponse) {
        this.requestId = requestId;
        this.rawResponse = rawResponse;
    }
}
