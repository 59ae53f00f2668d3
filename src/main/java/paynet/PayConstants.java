/*
 * Holds the base addresses that PayManager.init chooses between, plus the SDK version string; each
 * full address is a host followed by the shared root path.
 */
package paynet;

public class PayConstants {
    public static final String HTTP_ONLINE_HEAD = "https://payapi.example";
    public static final String HTTP_OFFLINE_HEAD = "https://payapi.example";

    public static final String HTTP_ROOT_PATH = "/pay-api/909/orders";
    public static final String HTTP_ONLINE = HTTP_ONLINE_HEAD + HTTP_ROOT_PATH;
    public static final String HTTP_OFFLINE = HTTP_OFFLINE_HEAD + HTTP_ROOT_PATH;

    public static final String SDK_VERSION = "0.5.0";

}
