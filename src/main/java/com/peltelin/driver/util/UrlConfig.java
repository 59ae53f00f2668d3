package com.peltelin.driver.util;

import com.didi.sdk.business.api.HostResolver;

/**
 * The web pages the app opens by key (DriverConstants.FEE_DETAIL_URL and the like): each is served
 * by the app's server, under /h5/ + key.
 */
public final class UrlConfig {

    private UrlConfig() {
    }

    public static String getUrl(String key) {
        return HostResolver.getInstance().getServerBase() + "/h5/" + key;
    }
}
