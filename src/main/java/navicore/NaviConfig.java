package navicore;

/**
 * Region settings of the navigation: whether the driver is in Hong Kong, Macau or Taiwan, where
 * route requests ask for no traffic and the light route data only.
 */
public final class NaviConfig {
    private static volatile boolean inGangaotai;

    private NaviConfig() {
    }

    public static boolean isInGangaotai() {
        return inGangaotai;
    }

    public static void setInGangaotai(boolean value) {
        inGangaotai = value;
    }
}
