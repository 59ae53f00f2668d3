package config;

/**
 * What the verification (GreatWall) SDK is started with: the account's token, the id of this
 * verification (greatId) and the app's id at the verification server; its event log sends them
 * with each event.
 */
public class InitParams {

    private final String token;
    private final String greatId;
    private final String appId;

    public InitParams(String token, String greatId, String appId) {
        this.token = token;
        this.greatId = greatId;
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public String getGreatId() {
        return greatId;
    }

    public String getAppId() {
        return appId;
    }
}
