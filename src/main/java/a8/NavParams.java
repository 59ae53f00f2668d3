package a8;

/**
 * Navigation settings shared by the map scenes: the route token the route server hands out, the
 * signed-in driver's info and whether full-screen guidance is on.
 */
public class NavParams {
    private static final NavParams INSTANCE = new NavParams();

    public String routeToken = "";
    public String userInfo = "";
    public boolean fullScreenEnabled = true;

    public static NavParams getInstance() {
        return INSTANCE;
    }

    public String getRouteTokenValue() {
        return routeToken;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public boolean isFullScreenEnabled() {
        return fullScreenEnabled;
    }
}
