package api;

/**
 * The path of the face and OneSdk server's calls, joined onto the OneSdk's host.
 */
public final class ApiHost {

    public static final String path = "sec/risk-gateway/common";

    private ApiHost() {
    }
}
