/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): the microphone's source.
 */
package org.kefuwebrtc;

public final class AudioSource extends MediaSource {
    AudioSource(long handle) {
        super(handle);
    }
}
