package com.peltelin.driver.app.third.audiorecorder;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The recording start types that are switched off; a start of such a type is dropped. */
public final class AudioRecordTypeFilter {

    private static final Set<String> IGNORED = ConcurrentHashMap.newKeySet();

    private AudioRecordTypeFilter() {
    }

    public static void setIgnored(String type, boolean ignored) {
        if (ignored) {
            IGNORED.add(type);
        } else {
            IGNORED.remove(type);
        }
    }

    public static boolean isTypeIgnored(String type) {
        return type != null && IGNORED.contains(type);
    }
}
