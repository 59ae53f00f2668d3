package com.didi.sdk.business.api;

/**
 * The app's install facts that its tracking events carry: the source (the channel the app was
 * installed from, as AbTestConfig keeps it).
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The channel the app was installed from. */
    public String getSource() {
        return AbTestConfig.getInstance().getChannel();
    }
}
