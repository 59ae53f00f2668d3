package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.unifylogin.api.ILoginActionApi;

import registry.ComponentRegistry;

/**
 * Where the start page sends the driver: the sign-in pages (through the sign-in actions that the
 * service registry provides) or the app's home page (through the app's {@link ActivityNavigatorService}).
 */
public class RouteManager {

    private static final RouteManager INSTANCE = new RouteManager();

    public static RouteManager getInstance() {
        return INSTANCE;
    }

    private static ActivityNavigatorService navigator() {
        return ComponentRegistry.load(ActivityNavigatorService.class).get();
    }

    /** Opens sign-in. The sign-in actions take no extras, so extras are not passed on. */
    public void openLogin(Activity activity, Bundle extras) {
        ILoginActionApi login = ComponentRegistry.load(ILoginActionApi.class).get();
        if (login == null) {
            AppLogger.getInstance().error("RouteManager", "no sign-in provider registered");
            return;
        }
        login.startOneLogin(activity);
    }

    /** The home page's activity class. */
    public Class<? extends Activity> getMainActivityClass() {
        return navigator().getMainActivityClass();
    }

    public void startTargetActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
