package com.didi.map.sdk.assistant.recordsource;

/** The assistant's view of the microphone: whether a recorder outside the assistant holds it now. */
public class RecordSource {
    public static boolean isOuterRecording() {
        return RecordSourceFlag.isOuterUseRecord;
    }
}
