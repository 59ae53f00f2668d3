/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): the microphone's track.
 */
package org.kefuwebrtc;

public final class AudioTrack extends MediaStreamTrack {
    AudioTrack(long handle) {
        super(handle);
    }
}
