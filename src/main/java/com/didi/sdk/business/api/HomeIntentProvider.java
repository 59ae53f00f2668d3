package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;

/** The intent that brings the driver back to the home page. */
public final class HomeIntentProvider {

    private static final HomeIntentProvider INSTANCE = new HomeIntentProvider();

    public static HomeIntentProvider getInstance() {
        return INSTANCE;
    }

    public Intent getHomeIntent(Context context) {
        return new Intent(context, RouteManager.getInstance().getMainActivityClass())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
