package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Intent;

import registry.ComponentRegistry;

/**
 * Opens the app from outside (WeChat opening it with a mini program's link): the start page's
 * launcher intent, which hands a link it carries to the app's deep links.
 */
public final class NavigationHelper {

    private static final NavigationHelper INSTANCE = new NavigationHelper();

    public static NavigationHelper getInstance() {
        return INSTANCE;
    }

    public Intent createIntent(Activity activity) {
        return ComponentRegistry.load(ActivityNavigatorService.class).get().newStartMainIntent(activity);
    }

    public void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
