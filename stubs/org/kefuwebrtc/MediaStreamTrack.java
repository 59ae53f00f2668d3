/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): a track; nativeTrack is its native handle (0 once released).
 */
package org.kefuwebrtc;

public class MediaStreamTrack {
    public long nativeTrack;

    MediaStreamTrack(long handle) {
        this.nativeTrack = handle;
    }
}
