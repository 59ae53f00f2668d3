/* Stands in for the KFRTC SDK's (outside RTC SDK) failure of a delegated signaling request. */
package com.didiglobal.kfrtc;

public final class RtcSignalingError {

    public final String requestId;
    public final String errorType;
    public final String errorMessage;

    public RtcSignalingError(String requestId, String errorType, String errorMessage) {
        this.requestId = requestId;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }
}
