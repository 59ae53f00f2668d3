/*
 * Stands in for the KFRTC SDK's (outside RTC SDK) signaling request that a delegate sends for it
 * (the h5_delegated mode).
 */
package com.didiglobal.kfrtc;

import java.util.Map;

public final class RtcSignalingRequest {

    public final String requestId;
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final Map<String, Object> body;

    public RtcSignalingRequest(String requestId, String url, String method, Map<String, String> headers,
                               Map<String, Object> body) {
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}
