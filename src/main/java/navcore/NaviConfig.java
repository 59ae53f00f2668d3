package navcore;

/**
 * Debug settings of the navigation page: whether the route-line margins (the strips the route may
 * not enter) are drawn; off unless a test hook turns it on.
 */
public final class NaviConfig {
    private static volatile boolean lineMarginVisible;

    private NaviConfig() {
    }

    public static boolean isLineMarginVisible() {
        return lineMarginVisible;
    }

    public static void setLineMarginVisible(boolean visible) {
        lineMarginVisible = visible;
    }
}
