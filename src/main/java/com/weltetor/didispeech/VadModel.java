package com.weltetor.didispeech;

/**
 * A speech model over the recorder's 16-bit PCM at one sample rate, and where the speech it hears
 * stands (speechStatus).
 */
public abstract class VadModel {

    public enum SpeechStatus {
        DEFAULT,
        READY,
        BEGIN,
        END,
        ERR,
        NO_VAD_START,
        NO_VAD_END,
    }

    public final int sampleRate;
    public volatile SpeechStatus speechStatus = SpeechStatus.DEFAULT;

    public VadModel(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
