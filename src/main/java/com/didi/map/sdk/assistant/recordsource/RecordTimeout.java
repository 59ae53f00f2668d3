package com.didi.map.sdk.assistant.recordsource;

/** How long after the map's recorder is let go the assistant waits before it finishes its record source (ms); none unless set. */
public class RecordTimeout {
    public static volatile long delayTime;

    public static long getDelayTime() {
        return delayTime;
    }
}
