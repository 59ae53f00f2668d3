/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): a transceiver of a connection; stop() stops it.
 */
package org.kefuwebrtc;

public final class RtpTransceiver {
    private boolean stopped;

    public void stop() {
        stopped = true;
    }
}
