package app.io;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.didi.onehybrid.FusionEngine;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ya.FusionWebView;

/** Which environment and market the app's web pages are taken from. */
public class FusionUrlUtil {

    /** Any environment of the settings but "release" is a debug one. */
    public static boolean isDebugEnv(Context context) {
        return !"release".equals(HostResolver.getInstance().currentEnv());
    }

    /** The local environment (the settings' default). */
    public static boolean isLocalDebug(Context context) {
        return "local".equals(HostResolver.getInstance().currentEnv());
    }

    /** Whether the device is set to the home market's region. */
    public static boolean isDomestic(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return Locale.CHINA.getCountry().equals(locale.getCountry());
    }

    /** Whether pages are taken from the offline provider, whose pages skip the bridge's origin check. */
    public static boolean isOfflineProvideUrl(Context context) {
        return HybridSpiDepsApi.isUrlCheckSkipped();
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The link's address and its query (null when it has none). */
    public static Pair<String, String> parseUrl(String url) {
        int index = url.indexOf('?');
        if (index < 0) {
            return new Pair<>(url, null);
        }
        return new Pair<>(url.substring(0, index), url.substring(index + 1));
    }

    /** A query's parameters, decoded. */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(key), Uri.decode(value));
        }
        return params;
    }

    /** Whether a host is the listed host or one under it. */
    public static boolean urlContains(String host, String listedHost) {
        if (host == null || listedHost == null) {
            return false;
        }
        return host.equalsIgnoreCase(listedHost) || host.toLowerCase(Locale.ROOT).endsWith("." + listedHost.toLowerCase(Locale.ROOT));
    }

    /** The environment the pages are taken from, as the settings name it. */
    public static String parseInfo(Context context) {
        return HostResolver.getInstance().currentEnv();
    }

    /** Whether a link is a page of the engine's, a hybrid page. */
    public static boolean isFusionUrl(String url) {
        return isHttpUrl(url) && FusionEngine.getInstance().getUrlChecker().isHybridUrl(url);
    }

    /** Runs a script in the page, when there is a page and a script. */
    public static void evaluateScript(FusionWebView view, String script) {
        if (view != null && script != null && !script.isEmpty()) {
            view.evaluateJavascript(script, (android.webkit.ValueCallback<String>) null);
        }
    }
}
