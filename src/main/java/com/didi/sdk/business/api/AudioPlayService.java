package com.didi.sdk.business.api;

import androidx.annotation.NonNull;

/**
 * Loads the voice at an address (a message's voice) and makes it ready to play on the given
 * stream, for the message and play session named.
 */
public interface AudioPlayService {

    void playAudio(@NonNull String content, @VoicePlayer.StreamType int streamType, String messageId, String sessionId);
}
