package com.didichuxing.bigdata.dp.locsdk;

/**
 * The location SDK's settings: when it may locate (the permission strategy), how the GPS runs
 * (the locate mode), whether fused positioning is used, and the listener of the navigation's
 * locating. The manager sets them; the strategies and the GPS read them.
 */
public final class Config {

    /** When the SDK may locate: the system's location permission, the app's, both, or always. */
    public enum LocatePermissonStrategy {
        LOCATE_IF_SYSTEM_PERMISSON_ALLOWED,
        LOCATE_IF_APP_PERMISSON_ALLOWED,
        LOCATE_IF_ALL_PERMISSION_ALLOWED,
        LOCATE_INGORE_PERMISSION
    }

    /** How the GPS runs: at its normal rate, or at the requested interval to save power. */
    public enum LocateMode {
        NORMAL,
        SAVE_GPS_POWER
    }

    public static volatile LocatePermissonStrategy sPermissionStrategy =
            LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;

    /** The listener of the latest startNavLocate, removed again by stopNavLocate. */
    public static volatile DIDILocationListener mNaviLocListener;

    private static volatile LocateMode locateMode = LocateMode.NORMAL;
    private static volatile boolean useFlp;

    private Config() {
    }

    public static LocateMode getLocateMode() {
        return locateMode;
    }

    public static void setLocateMode(LocateMode mode) {
        if (mode != null) {
            locateMode = mode;
        }
    }

    /** The mode a strategy starts in: the one set last. */
    public static LocateMode getDefaultLocateMode() {
        return locateMode;
    }

    public static boolean isUseFlp() {
        return useFlp;
    }

    public static void setUseFlp(boolean isUseFlp) {
        useFlp = isUseFlp;
    }

    /** Fused positioning runs when it is set on and the remote switch allows it. */
    public static boolean isFlpEnabled() {
        return useFlp && ApolloProxy.getInstance().isUseFlp();
    }

    /** Whether the network-location statistics requests are off: while the SDK's features are. */
    public static boolean isStatDisabled() {
        return ApolloProxy.getInstance().isFeatureDisabled();
    }
}
