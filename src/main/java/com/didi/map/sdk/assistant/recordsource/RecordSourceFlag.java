package com.didi.map.sdk.assistant.recordsource;

/** Whether a recorder outside the assistant (the map's) holds the microphone now. */
public class RecordSourceFlag {
    public static volatile boolean isOuterUseRecord;
}
