package com.didi.map.sdk.assistant.recordsource;

/**
 * Whether the assistant may share the microphone with an outer recorder (on unless a run turns it
 * off).
 */
public final class RecordSourceManager {
    public static volatile boolean recordAllowed = true;

    private RecordSourceManager() {
    }

    public static boolean isRecordAllowed() {
        return recordAllowed;
    }
}
