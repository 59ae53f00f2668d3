package com.didi.sdk.foundation.core.audiorecorder.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Recording settings handed to {@link AudioRecordServiceProvider#init}: which ASR host the
 * recorder's sensitive-word check talks to (1 selects the app's own host key, any other value the
 * second one).
 */
public class AudioRecordConfig {

    /** Host type of the ASR server: 1 or 2. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AsrServerHostType {
    }

    @AsrServerHostType
    private final int asrServerHostType;

    public AudioRecordConfig(@AsrServerHostType int asrServerHostType) {
        this.asrServerHostType = asrServerHostType;
    }

    @AsrServerHostType
    public int getAsrServerHostType() {
        return asrServerHostType;
    }
}
