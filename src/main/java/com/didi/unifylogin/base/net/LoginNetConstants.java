/*
 * Holds the passport hosts as process-wide statics. The host app writes them through the setters,
 * LoginUrlProvider reads netApiHost and netCommonHost directly, and the H5 host is read through
 * getNetH5Host.
 */
package com.didi.unifylogin.base.net;

/**
 * Hosts of the passport service. The host app sets them through ILoginConfigApi
 * (setNetApiHost, setNetCommonHost, setNetH5Host); LoginUrlProvider reads them.
 */
public class LoginNetConstants {

    public static final String DEFAULT_API_HOST = "https://passport.peltelin.example";
    public static final String DEFAULT_GLOBAL_API_HOST = "https://passport-global.peltelin.example";
    public static final String DEFAULT_H5_HOST = "https://page.peltelin.example";

    public static String netApiHost;
    public static String netCommonHost;
    public static String netH5Host;

    public static void setNetApiHost(String host) {
        netApiHost = host;
    }

    public static void setNetCommonHost(String host) {
        netCommonHost = host;
    }

    public static void setNetH5Host(String host) {
        netH5Host = host;
    }

    public static String getNetH5Host() {
        // Only null falls back to the default; an empty string set by the host app is returned as
        // it is.
        return netH5Host != null ? netH5Host : DEFAULT_H5_HOST;
    }
}
