package com.didi.security.utils;

import android.net.Uri;

import com.didi.sdk.business.api.HostResolver;

/** The app's server, whose connection the security SDK checks for proxies and foreign certificates. */
public final class UrlConfig {

    private UrlConfig() {
    }

    public static String getUrl() {
        return HostResolver.getInstance().getHost();
    }

    public static String getHost() {
        String url = getUrl();
        return url == null ? null : Uri.parse(url).getHost();
    }
}
