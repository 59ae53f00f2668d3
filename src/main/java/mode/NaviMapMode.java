package mode;

/**
 * The navigation map's current mode (1-4 and 22 full navigation, 5 light navigation), as the
 * navigation last set it.
 */
public final class NaviMapMode {
    public static volatile int curNaviMapMODE;

    private NaviMapMode() {
    }
}
