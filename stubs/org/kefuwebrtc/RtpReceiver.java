/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): a RtpReceiver (it carries nothing here).
 */
package org.kefuwebrtc;

public final class RtpReceiver {
}
