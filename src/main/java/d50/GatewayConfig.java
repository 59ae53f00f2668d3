/*
 * Keeps process-wide gateway settings in static fields, the gateway URL, extra headers, app key
 * and secret, filled from environment and tracker contexts. Setters ignore missing values so
 * earlier ones remain.
 */
package d50;

import android.text.TextUtils;

import com.didichuxing.tracklib.IEnvContext;
import com.didichuxing.tracklib.ITrackerContext;

import java.util.HashMap;
import java.util.Map;

public class GatewayConfig {

    public static final String URL_KOP = "https://kop.tracker.example:443/gateway?";
    public static final String URL_KOP_OSIM = "https://kop-osim.tracker.example:443/kop_osim/gateway?";
    public static Map<String, String> extraHeaders;

    /**
     * Starts at URL_KOP and changes only when a non-empty URL is supplied; nothing in this class
     * selects URL_KOP_OSIM.
     */
    public static String gatewayUrl = URL_KOP;

    public static String appKey = "";
    public static String appSecret = "";

    public static void applyEnvContext(final IEnvContext envContext) {
        if (envContext != null) {
            setGatewayUrl(envContext.getUrlKop());
            setExtraHeaders(envContext.getKopHeaders());
        }
    }

    public static void applyTrackerContext(final ITrackerContext trackerContext) {
        if (trackerContext != null) {
            setAppKey(trackerContext.getAppKey());
            setAppSecret(trackerContext.getAppSecret());
        }
    }

    public static String getGatewayUrl() {
        return gatewayUrl;
    }

    public static void setGatewayUrl(final String url) {
        if (!TextUtils.isEmpty(url)) {
            gatewayUrl = url;
        }
    }

    public static void setExtraHeaders(final Map<String, String> headers) {
        // Copies the map, so later changes to the caller's map do not reach this config;
        // extraHeaders stays null until first set.
        extraHeaders = new HashMap<>(headers);
    }


    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }


    public static Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public static void setAppSecret(final String appSecret) {
        if (appSecret != null) {
            GatewayConfig.appSecret = appSecret;
        }
    }

    /**
     * Rejects null but accepts an empty string, unlike setGatewayUrl, which ignores empty values.
     */
    public static void setAppKey(final String appKey) {
        if (appKey != null) {
            GatewayConfig.appKey = appKey;
        }
    }

}
