/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): a stats report: its entries by id.
 */
package org.kefuwebrtc;

import java.util.Map;

public final class RTCStatsReport {
    public final Map<String, RTCStats> statsMap;

    RTCStatsReport(Map<String, RTCStats> stats) {
        this.statsMap = stats;
    }
}
