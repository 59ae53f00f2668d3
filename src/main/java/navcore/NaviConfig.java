package navcore;

/**
 * Debug settings of the navigation page: whether the route-line margins (the strips the route may
 * not enter) are drawn; off unless a test hook turns it on.
 */
public final class NaviConfig {
    /** Set by the test hook (com.didi.nav.sdk.common.test) to draw the margins. */
    public static volatile boolean lineMarginVisible;

    private NaviConfig() {
    }

    public static boolean isLineMarginVisible() {
        return lineMarginVisible;
    }
}
