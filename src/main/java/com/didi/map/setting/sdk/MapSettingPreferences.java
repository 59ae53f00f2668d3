package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.map.setting.sdk.business.data.MapSettingData;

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

    public static final String KEY_TTS_TYPE = "tts_type";

    /** How guidance speaks: 0 in detail, 1 brief, 2 muted; default 0. */
    public int getTtsType() {
        return prefs.getInt(KEY_TTS_TYPE + suffix, 0);
    }

    public void setTtsType(int ttsType) {
        prefs.edit().putInt(KEY_TTS_TYPE + suffix, ttsType).apply();
    }

    /** The stored direction, voice, traffic and route preference as one record (a new copy each call). */
    public MapSettingData getSettingData() {
        MapSettingData data = new MapSettingData();
        data.viewModel = getViewModel();
        data.broadCast = isBroadcast();
        data.traffic = isTraffic();
        data.pathPreference = getPathPreference(0);
        return data;
    }

    /** Stores the direction, voice and traffic of {@code data}. */
    public void setSettingData(MapSettingData data) {
        setViewModel(data.viewModel);
        setBroadcast(data.broadCast);
        setTraffic(data.traffic);
    }

    public static final String KEY_QUICK_SETTING_VISIBLE = "quick_setting_visible";

    /** Records whether a quick settings dialog is on screen (the map settings manager reads it). */
    public void setQuickSettingVisible(boolean visible) {
        prefs.edit().putBoolean(KEY_QUICK_SETTING_VISIBLE, visible).apply();
    }
}
