package com.didi.sdk.business.core.assistantwindow.api;

import android.app.Activity;
import android.content.Context;

import com.didi.sdk.business.api.AppContextProvider;

import floatwindow.FloatWindowHelper;

/**
 * The assistant's floating window: {@link #setCallback} checks whether the driver lets the app draw
 * over other apps and tells the callback at once, with the activity on top.
 */
public final class AssistantWindowManager {

    private static final AssistantWindowManager INSTANCE = new AssistantWindowManager();

    private AssistantWindowManager() {
    }

    public static AssistantWindowManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(AssistantWindowBusinessServiceProvider.PermissionCheckCallback callback) {
        if (callback == null) {
            return;
        }
        Context context = AppContextProvider.getInstance().getAppContext();
        Activity activity = AppContextProvider.getInstance().getTopActivity();
        if (FloatWindowHelper.hasPermission(context)) {
            callback.onGranted(activity);
        } else {
            callback.onDenied(activity);
        }
    }
}
