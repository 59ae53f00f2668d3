package com.didi.map.sdk.assistant.recordsource;

/**
 * Whether a recorder outside the assistant (the trip recorder) holds the microphone.
 */
public final class RecordSourceFlag {
    public static volatile boolean isOuterUseRecord;

    private RecordSourceFlag() {
    }
}
