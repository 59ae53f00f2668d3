/*
 * Stands in for the KFRTC SDK's (outside RTC SDK) room parameters: the room, the business caller, the
 * gray-release provider and the audio format that createInstance is given.
 */
package com.didiglobal.kfrtc;

public final class WebRtcParams {

    public final String roomId;
    public final BusinessInfo businessInfo;
    public final GaryInfo garyInfo;
    public final AudioInfo audioInfo;

    public WebRtcParams(String roomId, BusinessInfo businessInfo, GaryInfo garyInfo, AudioInfo audioInfo) {
        this.roomId = roomId;
        this.businessInfo = businessInfo;
        this.garyInfo = garyInfo;
        this.audioInfo = audioInfo;
    }

    @Override
    public String toString() {
        return "WebRtcParams{roomId=" + roomId + ", " + businessInfo + ", " + garyInfo + ", " + audioInfo + "}";
    }
}
