package a8;

/**
 * Navigation settings shared by the map scenes: the route token the route server hands out, the
 * signed-in driver's info and whether full-screen guidance is on.
 */
public class NavParams {

    /** The signed-in driver as the navigation requests name them: token, user id, business type. */
    public static class UserInfo {
        public String token = "";
        public String userId = "";
        public int bizType;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public int getBizType() {
            return bizType;
        }
    }
    private static final NavParams INSTANCE = new NavParams();

    public String routeToken = "";
    public final UserInfo userInfo = new UserInfo();
    public boolean fullScreenEnabled = true;

    public static NavParams getInstance() {
        return INSTANCE;
    }

    public String getRouteTokenValue() {
        return routeToken;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isFullScreenEnabled() {
        return fullScreenEnabled;
    }
}
