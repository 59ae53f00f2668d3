package ca;

/**
 * The navigation's global state: the last fix guidance accepted.
 */
public final class NaviGlobals {
    public static volatile LocationInfo2 lastLocation;

    private NaviGlobals() {
    }

    public static void recordLocation(LocationInfo2 location) {
        lastLocation = location;
    }
}
