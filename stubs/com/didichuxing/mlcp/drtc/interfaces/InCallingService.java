/* Stands in for the DRTC SDK's (outside RTC SDK) in-call audio switches. */
package com.didichuxing.mlcp.drtc.interfaces;

public final class InCallingService {

    private boolean speakerOn;
    private boolean audioMuted;

    public synchronized void enableSpeaker(boolean enable) {
        speakerOn = enable;
    }

    public synchronized void muteAudio(boolean mute) {
        audioMuted = mute;
    }

    public synchronized boolean isSpeakerOn() {
        return speakerOn;
    }

    public synchronized boolean isAudioMuted() {
        return audioMuted;
    }
}
