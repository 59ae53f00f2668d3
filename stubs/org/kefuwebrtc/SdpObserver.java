/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): the result of creating or setting an SDP.
 */
package org.kefuwebrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
