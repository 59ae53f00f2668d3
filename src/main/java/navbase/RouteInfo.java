package navbase;

/**
 * The navigation session of the order on screen: the id its tracking events carry (set when a
 * route session starts, empty before).
 */
public class RouteInfo {
    private static final RouteInfo INSTANCE = new RouteInfo();

    private String sessionId = "";

    public static RouteInfo get() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
    }
}
