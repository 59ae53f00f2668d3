/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): one entry of a stats report: b its type, d its members.
 */
package org.kefuwebrtc;

import java.util.Map;

public final class RTCStats {
    public final String b;
    public final Map<String, Object> d;

    RTCStats(String type, Map<String, Object> members) {
        this.b = type;
        this.d = members;
    }
}
