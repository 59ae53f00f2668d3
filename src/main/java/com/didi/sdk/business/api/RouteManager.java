package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.unifylogin.api.ILoginActionApi;
import com.didi.unifylogin.api.ILoginFunctionApi;
import com.didi.unifylogin.listener.LoginListeners;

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

    /**
     * After sign-in the driver starts again at the start page (the launcher-style intent of
     * {@link ActivityNavigatorService#newStartMainIntent}), which sends a signed-in driver home.
     */
    private static final LoginListeners.LoginListener HOME_AFTER_LOGIN = new LoginListeners.LoginListener() {
        @Override
        public void onSuccess(Activity activity, String token) {
            ActivityNavigatorService navigator = navigator();
            if (navigator == null) {
                AppLogger.getInstance().error("RouteManager", "no page navigator registered: signed in, no home to open");
                return;
            }
            activity.startActivity(navigator.newStartMainIntent(activity));
        }

        @Override
        public void onCancel() {
        }
    };

    private boolean homeAfterLoginSet;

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
        if (!homeAfterLoginSet) {
            homeAfterLoginSet = true;
            ComponentRegistry.load(ILoginFunctionApi.class).get().setLoginListener(HOME_AFTER_LOGIN);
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
