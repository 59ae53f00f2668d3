package a8;

/**
 * The navigation session token the route server hands out, shared by the map scenes.
 */
public class SessionTokens {
    private static final SessionTokens INSTANCE = new SessionTokens();

    public volatile String token = "";

    public static SessionTokens getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
