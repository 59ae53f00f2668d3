package com.didi.map.sdk.assistant.business;

/** Told when a prompt of the assistant has been played. */
public interface PlayDoneCallback {
    void onPlayDone();
}
