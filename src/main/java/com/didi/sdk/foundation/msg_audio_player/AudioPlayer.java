package com.didi.sdk.foundation.msg_audio_player;

import java.util.HashSet;
import java.util.Set;

/**
 * The message box's voices as one player: stop() ends every voice the box's rows play (their
 * {@link AudioPlayController}s keep the handles in {@link AudioPlayState}, waiting or playing).
 */
public final class AudioPlayer {

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void stop() {
        AudioPlayState state = AudioPlayState.getInstance();
        Set<Integer> handles = new HashSet<>(state.pendingMap.values());
        handles.addAll(state.playingMap.values());
        for (int handle : handles) {
            AudioPlayController.stopVoice(handle);
        }
        state.clear();
    }
}
