/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): one entry of a stats report: its type and its members.
 */
package org.kefuwebrtc;

import java.util.Map;

public final class RTCStats {
    public final String type;
    public final Map<String, Object> members;

    RTCStats(String type, Map<String, Object> members) {
        this.type = type;
        this.members = members;
    }
}
