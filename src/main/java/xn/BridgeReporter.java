/*
 * Sends three kinds of analytics events, each by copying its arguments into a fresh map and
 * passing it to HybridSpiDepsApi.trackEvent under a fixed event name; no state is kept between
 * calls.
 */
package xn;

import android.net.Uri;
import android.webkit.URLUtil;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BridgeReporter {

    public static final String PAGE_TYPE_WEB_ACTIVITY = "web_activity";
    public static final String PAGE_TYPE_WEB_FRAGMENT = "web_fragment";

    public static void reportBridgeError(String url, String bridge) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("bridge", bridge);
        HybridSpiDepsApi.trackEvent("tech_bridge_err_report", params);
    }

    public static void reportCommonParams(int action, String host, String path, Map<String, String> params) {
        Map<String, Object> event = new HashMap<>();
        event.put("action", action);
        event.put("host", host);
        event.put("path", path);
        // Gson flattens the params map into one JSON string, so the event carries it as a single
        // value, e.g. {"a":"1"}.
        event.put("params", new Gson().toJson(params));
        HybridSpiDepsApi.trackEvent("hh_tech_h5_common_params_bt", event);
    }

    public static void reportInterceptedHost(String url) {
        // Only http and https URLs go further; any other URL sends no event.
        if (!URLUtil.isNetworkUrl(url)) return;
        Uri uri = Uri.parse(url);
        Map<String, Object> event = new HashMap<>();
        // Only the host is reported, not the full URL.
        event.put("host", uri.getHost());
        HybridSpiDepsApi.trackEvent("hh_gulf_webview_bridge_intercept_en", event);
    }

}
