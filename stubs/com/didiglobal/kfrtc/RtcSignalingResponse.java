/* Stands in for the KFRTC SDK's (outside RTC SDK) answer to a delegated signaling request. */
package com.didiglobal.kfrtc;

public final class RtcSignalingResponse {

    public final String requestId;
    public final String rawResponse;
    /** The answer's fields, where it comes as fields instead of its raw JSON. */
    public final String pushSDPAnswer;
    public final String pullSDPAnswer;
    public final String pushId;
    public final String pullId;

    public RtcSignalingResponse(String requestId, String rawResponse) {
        this(requestId, rawResponse, null, null, null, null);
    }

    public RtcSignalingResponse(String requestId, String rawResponse, String pushSDPAnswer, String pullSDPAnswer,
                                String pushId, String pullId) {
        this.requestId = requestId;
        this.rawResponse = rawResponse;
        this.pushSDPAnswer = pushSDPAnswer;
        this.pullSDPAnswer = pullSDPAnswer;
        this.pushId = pushId;
        this.pullId = pullId;
    }
}
