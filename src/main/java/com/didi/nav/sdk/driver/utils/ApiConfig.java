package com.didi.nav.sdk.driver.utils;

/**
 * Which API the driver map's requests use: the static (fixed test) one when a debug setting turns
 * it on, else the live one.
 */
public final class ApiConfig {
    public static volatile boolean useStaticApi;

    private ApiConfig() {
    }

    public static boolean isUseStaticApi() {
        return useStaticApi;
    }
}
