package com.didi.sdk.foundation.hybrid;

import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.business.api.HostResolver;

/**
 * Which pages the web container trusts with the app's bridge and analytics: pages of the app's own
 * web host (HostResolver's server). The pages loaded are recorded, the last one kept.
 */
public final class UrlSafetyStrategy {

    private static volatile String lastLoadedUrl;

    private UrlSafetyStrategy() {
    }

    public static boolean isUrlAllowed(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri server = Uri.parse(HostResolver.getInstance().getServerBase());
        return page.getHost() != null && page.getHost().equalsIgnoreCase(server.getHost())
                && page.getPort() == server.getPort();
    }

    public static void recordLoadedUrl(String url) {
        lastLoadedUrl = url;
    }

}
