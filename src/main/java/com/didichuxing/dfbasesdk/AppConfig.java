package com.didichuxing.dfbasesdk;

/**
 * The face SDK's settings for the app that hosts it: the app's type (1, 2 or 3 name the maker's
 * own apps, which have their own loading art; 0, as here, any other app).
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public int appType;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public int getAppType() {
        return appType;
    }
}
