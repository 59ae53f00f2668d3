package com.didi.sdk.foundation.msg_audio_player;

/**
 * Hears the voices that {@link AudioPlayController} plays, by their handle (as the player's
 * {@link com.didi.sdk.business.api.VoicePlayer.PlayListener} does).
 */
public interface PlayerCallback {
    void onStarted(int voiceHandleValue);

    void onError(int voiceHandleValue);

    void onCompleted(int voiceHandleValue);

    void onStopped(int voiceHandleValue);
}
