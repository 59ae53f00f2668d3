/*
 * Holds the base URLs of the common and POI map services; getCommonBaseUrl returns
 * COMMON_BASE_URL.
 */
package com.sdk.address.util;

public class ServerUrls {
    public static String getCommonBaseUrl() {
        return COMMON_BASE_URL;
    }

    public static final String COMMON_BASE_URL = "https://common.example";

    public static final String POI_MAP_BASE_URL = "https://poi.map.example";
}
