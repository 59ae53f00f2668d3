package com.didi.sdk.business.core.modesettings;

/**
 * Where the listen mode is read and saved: one endpoint, with "query" or "update" as the version
 * segment of the path.
 */
public final class ModeSettingWindowHelper {

    public static final String API_NAME = "dListenMode";
    public static final String QUERY_VERSION = "query";
    public static final String UPDATE_VERSION = "update";

    private ModeSettingWindowHelper() {
    }

    public static String getApiName() {
        return API_NAME;
    }

    public static String getQueryApiVersion() {
        return QUERY_VERSION;
    }

    public static String getUpdateApiVersion() {
        return UPDATE_VERSION;
    }
}
