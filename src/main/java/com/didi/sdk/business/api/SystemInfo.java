package com.didi.sdk.business.api;

import android.content.Context;

import java.util.Locale;

/**
 * Facts of the system the app runs on that the map module sends with its requests: the
 * language the app shows (a language tag such as "zh-CN") and the app's product id.
 */
public class SystemInfo {

    private static final SystemInfo INSTANCE = new SystemInfo();

    public static SystemInfo getInstance() {
        return INSTANCE;
    }

    /** The app's language: the locale of its resources, else the phone's. */
    public String getLanguage() {
        Context context = AppContextProvider.getInstance().getAppContext();
        Locale locale = context != null && !context.getResources().getConfiguration().getLocales().isEmpty()
                ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
        return locale.toLanguageTag();
    }

    public String getAppId() {
        return AbTestConfig.getInstance().getAppId();
    }
}
