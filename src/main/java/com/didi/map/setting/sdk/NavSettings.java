package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The driver's navigation choices, kept in the app's preferences: the navigation app to hand a
 * route to (its package, "local" for the app's own navigation), the app chosen for order trips
 * (the default type), and the app each driver chose last.
 */
public final class NavSettings {
    static final String PREFS = "map_nav_settings";
    static final String KEY_DEFAULT_PACKAGE = "default_package";
    static final String KEY_DEFAULT_TYPE = "default_type";
    static final String KEY_DRIVER_PACKAGE = "driver_package_";

    private final SharedPreferences prefs;

    private NavSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The settings over the app's preferences (Android keeps one preferences object per name). */
    public static NavSettings get(Context context) {
        return new NavSettings(context);
    }

    public String getDefaultPackage() {
        return prefs.getString(KEY_DEFAULT_PACKAGE, "");
    }

    public void setDefaultPackage(String packageName) {
        prefs.edit().putString(KEY_DEFAULT_PACKAGE, packageName == null ? "" : packageName).apply();
    }

    public String getDefaultType() {
        return prefs.getString(KEY_DEFAULT_TYPE, "");
    }

    public void setDefaultType(String type) {
        prefs.edit().putString(KEY_DEFAULT_TYPE, type == null ? "" : type).apply();
    }

    public String getPackageByDriver(String driverId) {
        return prefs.getString(KEY_DRIVER_PACKAGE + driverId, "");
    }

    public void setPackageByDriver(String driverId, String packageName) {
        prefs.edit().putString(KEY_DRIVER_PACKAGE + driverId, packageName == null ? "" : packageName).apply();
    }
}
