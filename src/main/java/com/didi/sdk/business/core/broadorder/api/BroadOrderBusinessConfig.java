package com.didi.sdk.business.core.broadorder.api;

/** What the app tells the broadcast-order service at start: whether orders play aloud. */
public class BroadOrderBusinessConfig {
    public boolean playTts = true;

    public BroadOrderBusinessConfig setPlayTts(boolean playTts) {
        this.playTts = playTts;
        return this;
    }
}
