package com.weltetor.didispeech.init.voiceprint;

import android.content.Context;

/**
 * Voiceprint verification initialization interface
 */
public interface VoiceprintInit {


    /**
     * Initialize voiceprint verification, using the configured acceptance threshold (default 0.35)
     *
     * @param context Context
     * @return int initialization result:
     * 1: Voiceprint verification initialized successfully
     * 2: Voiceprint verification already initialized
     * -3001: Model file does not exist
     * -3002: Initialization failed
     * -3003: Exception occurred
     */
    int initVoiceprint(Context context);

    /**
     * Check if voiceprint verification is initialized
     *
     * @return true if initialized, false otherwise
     */
    boolean isInit();

    /**
     * Mark voiceprint verification as not initialized
     */
    void unInit();
}
