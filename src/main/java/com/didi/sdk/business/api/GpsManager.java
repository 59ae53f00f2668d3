package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * The device's location switch: after the "location is off" dialog, the driver is taken to the
 * system's location settings to switch it on.
 */
public class GpsManager {

    private static final GpsManager INSTANCE = new GpsManager();

    public static GpsManager getInstance() {
        return INSTANCE;
    }

    public void onGpsResult() {
        Activity top = AppContextProvider.getInstance().getTopActivity();
        Context context = top != null ? top : AppContextProvider.getInstance().getAppContext();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.getInstance().warn("GpsManager", "no location settings page", e);
        }
    }
}
