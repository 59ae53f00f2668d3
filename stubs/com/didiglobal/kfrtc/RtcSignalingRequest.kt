/*
 * Stands in for the KFRTC SDK's (outside RTC SDK) signaling request that a delegate sends for it (the
 * h5_delegated mode): the SDK's zh0.SignalingRequestBuilder builds it with its body parameters.
 */
package com.didiglobal.kfrtc

class RtcSignalingRequest(
    val requestId: String,
    val url: String,
    val method: String,
    val headers: Map<String, String>?,
    bodyParams: Map<String, Any>?
) {
    val body: Map<String, Any>? = bodyParams
}
