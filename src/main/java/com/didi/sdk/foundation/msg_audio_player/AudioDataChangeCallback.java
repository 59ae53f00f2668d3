package com.didi.sdk.foundation.msg_audio_player;

/**
 * Told by {@link AudioPlayController} when a voice it plays starts, ends, fails or is stopped, so a
 * list showing the voices can bind their state again.
 */
public interface AudioDataChangeCallback {
    void onDataChanged();
}
