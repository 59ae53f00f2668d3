package com.didichuxing.bigdata.dp.locsdk;

/**
 * The last system GPS fix that passed the drift check, which the drift (jammer) check compares the
 * next fix with; forgotten when the check's basis changes (reset).
 */
public final class DIDISystemLocationMultiCache {
    private static final DIDISystemLocationMultiCache INSTANCE = new DIDISystemLocationMultiCache();

    private volatile DIDILocation lastValidLocation;

    private DIDISystemLocationMultiCache() {
    }

    public static DIDISystemLocationMultiCache getInstance() {
        return INSTANCE;
    }

    public void addValidLocation(DIDILocation location) {
        lastValidLocation = location;
    }

    public DIDILocation getLastValidLocation() {
        return lastValidLocation;
    }

    public void reset() {
        lastValidLocation = null;
    }
}
