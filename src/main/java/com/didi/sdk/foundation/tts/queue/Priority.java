package com.didi.sdk.foundation.tts.queue;

/**
 * A prompt's place in the playback queue. The value indexes the columns of taskpool.TaskPool's
 * priority table, so the valid ones run from 0 to 4; INVALID is never queued.
 */
public enum Priority {
    INVALID(-1),
    MANUAL(0),
    PUSH_MSG(1),
    NAVI(2),
    ORDER(3),
    PUSH_MSG_HP(4);

    private final int value;

    Priority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
