/*
 * Holds the risk API base address and the captcha page URL built from its web host.
 */
package c40;

public class VerifyUrls {
    public static final String HOST = "https://risk-api.example/";

    public static final String H5_HOST = "https://captcha-web.example";

    public static final String H5 = H5_HOST + "/captcha";
}
