package com.didi.map.sdk.assistant.business;

/** Told when a prompt of a wake scene has been played (the player's play-done call). */
public interface PlayCallback extends PlayDoneCallback {
    void onComplete();

    @Override
    default void onPlayDone() {
        onComplete();
    }
}
