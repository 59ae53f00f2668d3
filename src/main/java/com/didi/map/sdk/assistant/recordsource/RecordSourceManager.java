package com.didi.map.sdk.assistant.recordsource;

/**
 * Whether the assistant may follow the outer recorder (its progress and release): allowed unless
 * switched off.
 */
public class RecordSourceManager {
    public static volatile boolean recordAllowed = true;

    public static boolean isRecordAllowed() {
        return recordAllowed;
    }

    public static void setRecordAllowed(boolean allowed) {
        recordAllowed = allowed;
    }
}
