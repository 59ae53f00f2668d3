package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The driver's stored map settings: the shared ones, or those of one business type
 * ({@link #forBizType}). The route preference is a set of PathPreferenceTypes bit flags.
 */
public class MapSettingPreferences {

    public static final String PREFS = "map_setting_preferences";
    public static final String KEY_PATH_PREFERENCE = "path_preference";

    private final SharedPreferences prefs;
    private final String suffix;

    private MapSettingPreferences(SharedPreferences prefs, String suffix) {
        this.prefs = prefs;
        this.suffix = suffix;
    }

    /** The shared settings (the system keeps one preferences file per name, so each call sees the same values). */
    public static MapSettingPreferences getInstance(Context context) {
        return new MapSettingPreferences(context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE), "");
    }

    /** The settings of one business type, kept apart from the shared ones. */
    public MapSettingPreferences forBizType(int bizType) {
        return new MapSettingPreferences(prefs, "_" + bizType);
    }

    /** The stored route preference, or {@code defaultValue} when none was saved. */
    public int getPathPreference(int defaultValue) {
        return prefs.getInt(KEY_PATH_PREFERENCE + suffix, defaultValue);
    }

    public void setPathPreference(int preference) {
        prefs.edit().putInt(KEY_PATH_PREFERENCE + suffix, preference).apply();
    }

    public static final String KEY_VIEW_MODEL = "view_model";
    public static final String KEY_BROADCAST = "broadcast";
    public static final String KEY_TRAFFIC = "traffic";

    /** Map direction in navigation: 1 heading up (follows the car), 2 north up; default 1. */
    public int getViewModel() {
        return prefs.getInt(KEY_VIEW_MODEL + suffix, 1);
    }

    public void setViewModel(int viewModel) {
        prefs.edit().putInt(KEY_VIEW_MODEL + suffix, viewModel).apply();
    }

    /** Whether guidance speaks; default on. */
    public boolean isBroadcast() {
        return prefs.getBoolean(KEY_BROADCAST + suffix, true);
    }

    public void setBroadcast(boolean broadcast) {
        prefs.edit().putBoolean(KEY_BROADCAST + suffix, broadcast).apply();
    }

    /** Whether the map shows traffic; default on. */
    public boolean isTraffic() {
        return prefs.getBoolean(KEY_TRAFFIC + suffix, true);
    }

    public void setTraffic(boolean traffic) {
        prefs.edit().putBoolean(KEY_TRAFFIC + suffix, traffic).apply();
    }
}
