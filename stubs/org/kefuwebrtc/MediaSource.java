/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): a source; nativeSource is its native handle (0 once released).
 */
package org.kefuwebrtc;

public class MediaSource {
    public long nativeSource;

    MediaSource(long handle) {
        this.nativeSource = handle;
    }
}
