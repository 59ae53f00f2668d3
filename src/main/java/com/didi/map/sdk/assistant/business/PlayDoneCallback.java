package com.didi.map.sdk.assistant.business;

/**
 * Hears that a text or sound has been played.
 */
public interface PlayDoneCallback {
    void onPlayDone();
}
