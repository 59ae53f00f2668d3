/*
 * Builds the risk-gateway endpoint URLs from a base host that depends on runtime configuration.
 * getBaseHost picks the host, getCommonApiUrl adds the common path to it, and the remaining
 * methods append an endpoint to that common URL.
 */
package gateway;

import android.text.TextUtils;

import a2.ComponentRequest;
import config.SdkConfig;

public final class ApiUrls {
    public static final String HTTP_HOST_DEBUG = "https://debug-host.example";

    public static final String HTTP_HOST_RELEASE = "https://release-host.example";

    public static String getCommonApiUrl() {
        String base = getBaseHost();
        if (base.charAt(base.length() - 1) != '/')
            base = base + "/";
        return base + "sec/risk-gateway/common/";
    }

    public static String getApiUrl(String path) {
        return getCommonApiUrl() + path;
    }

    public static final String getVelsaZaReportUrl() {
        return getCommonApiUrl() + "dd_velsaza_report_sdk_data?apiVersion=1.0.0&appKey=" + "YOUR_APP_KEY";
    }

    public static String getBaseHost() {
        ComponentRequest params = SdkConfig.PARAMS;
        // Without PARAMS, a non-empty custom_host wins. With PARAMS, the debug flag outranks
        // PARAMS' own host, and an empty host falls back to release.
        if (params == null) {
            return !TextUtils.isEmpty(SdkConfig.custom_host)
                    ? SdkConfig.custom_host
                    : HTTP_HOST_RELEASE;
        }
        if (params.isDebug()) {
            return HTTP_HOST_DEBUG;
        }
        if (TextUtils.isEmpty(SdkConfig.PARAMS.getHost())) {
            return HTTP_HOST_RELEASE;
        } else {
            return SdkConfig.PARAMS.getHost();
        }
    }
}
