package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;

import registry.ComponentRegistry;

/** Builds the intents of the app's pages that callers outside the page's module need (the trip-end page). */
public class IntentHelper {

    private static final IntentHelper INSTANCE = new IntentHelper();

    public static IntentHelper getInstance() {
        return INSTANCE;
    }

    /** The trip-end page's intent, from the registered activity navigator; null when none is registered. */
    public Intent resolveIntent(Context context) {
        ActivityNavigatorService navigator = ComponentRegistry.load(ActivityNavigatorService.class).get();
        return navigator == null || context == null ? null : navigator.newTripEndIntent(context);
    }
}
