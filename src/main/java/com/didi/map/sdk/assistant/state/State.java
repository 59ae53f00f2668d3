package com.didi.map.sdk.assistant.state;

/**
 * The voice assistant's state: none (no assistant), background, idle (waiting for the wake word),
 * ready to listen, listening, text sent (thinking), parsing the intent, processing the intent,
 * broadcasting the result; the microphone forbidden, in a phone call.
 */
public enum State {
    NONE,
    BACKGROUND,
    IDLE,
    READYTOLISTEN,
    LISTENING,
    SENTTEXT,
    PARSEINTENT,
    PROCESSINTENT,
    BROADCASTRESULT,
    PERMISSIONFORBIDDEN,
    INCALLSTATE
}
