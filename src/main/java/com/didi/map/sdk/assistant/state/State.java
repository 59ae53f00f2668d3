package com.didi.map.sdk.assistant.state;

/**
 * The voice assistant's state: none (no assistant), background, idle (waiting for the wake word),
 * ready to listen, listening, text sent (thinking), broadcasting the result.
 */
public enum State {
    NONE,
    BACKGROUND,
    IDLE,
    READYTOLISTEN,
    LISTENING,
    SENTTEXT,
    BROADCASTRESULT
}
