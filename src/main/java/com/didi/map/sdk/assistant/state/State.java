package com.didi.map.sdk.assistant.state;

/**
 * The voice assistant's state: none (not set up), idle (waiting for the wake word), ready to
 * listen, listening, text sent, speaking the result, in the background.
 */
public enum State {
    NONE,
    IDLE,
    READYTOLISTEN,
    LISTENING,
    SENTTEXT,
    BROADCASTRESULT,
    BACKGROUND
}
