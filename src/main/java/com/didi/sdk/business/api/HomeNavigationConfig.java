package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * Which page is the app's home: the home page class of the app's page navigator (see
 * {@link RouteManager#getMainActivityClass()}).
 */
public class HomeNavigationConfig {

    private static final HomeNavigationConfig INSTANCE = new HomeNavigationConfig();

    public static HomeNavigationConfig getInstance() {
        return INSTANCE;
    }

    public Class<? extends Activity> getHomeClass() {
        return RouteManager.getInstance().getMainActivityClass();
    }
}
