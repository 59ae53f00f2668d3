package ca;

/**
 * The navigation map's current mode (2 is the overview, where the camera is not moved to the
 * car).
 */
public final class NaviMapState {
    public static int curNaviMapMODE;

    private NaviMapState() {
    }
}
