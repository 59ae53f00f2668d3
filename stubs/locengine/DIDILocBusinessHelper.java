package com.didichuxing.bigdata.dp.locsdk;

/**
 * Stand-in for the location SDK's business helper (com.didichuxing.bigdata.dp.locsdk.
 * DIDILocBusinessHelper). The SDK's own helper in src/main/java forwards to its engine (impl/v3),
 * which is not rebuilt; this stand-in answers the members the app's callers use (some under the
 * SDK's short names) from the location engine stand-in: the last location is the last fix given to
 * DIDILocationManager.
 *
 * <p>It lives in stubs/locengine/ (package per its declaration) so that the build compiles it and
 * not the SDK helper of the same name.
 */
public class DIDILocBusinessHelper {
    private static final DIDILocBusinessHelper INSTANCE = new DIDILocBusinessHelper();

    private DIDILocBusinessHelper() {
    }

    public static DIDILocBusinessHelper getInstance() {
        return INSTANCE;
    }

    /** getInstance under the SDK's short name. */
    public static DIDILocBusinessHelper hundredthirteencjtqtfcj() {
        return INSTANCE;
    }

    /** The last fix of the location engine, whatever the asked type; null before the first. */
    public DIDILocation getLastLocation(int type) {
        return DIDILocationManager.lastFix();
    }

    /**
     * The recent fixes, at most max, oldest first: the location engine stand-in keeps only the last
     * fix, so this is that fix, or none before the first.
     */
    /** hundredthirteenjwxtmua under the name that the POI SDK calls. */
    public java.util.List<DIDILocation> getRecentLocations(int max) {
        return hundredthirteenjwxtmua(max);
    }

    public java.util.List<DIDILocation> hundredthirteenjwxtmua(int max) {
        java.util.List<DIDILocation> recent = new java.util.ArrayList<>();
        DIDILocation last = DIDILocationManager.lastFix();
        if (last != null && max > 0) {
            recent.add(last);
        }
        return recent;
    }

    /** getLastLocation under the SDK's short name. */
    public DIDILocation hundredthirteenkgwxvmefm(int type) {
        return getLastLocation(type);
    }
}
