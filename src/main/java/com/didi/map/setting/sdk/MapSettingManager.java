package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The map settings the navigation pages read (voice, traffic, night mode, guide line, auto start,
 * the route picked for an order) and the entry to the settings window; the values are the driver's,
 * kept in the map settings preferences, with the defaults of a fresh install.
 */
public class MapSettingManager {

    /** Navigation state value: the app's own navigation is chosen. */
    public static final int NAV_STATE_LOCAL = 101;

    private static volatile MapSettingManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private MapSettingManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(MapSettingPreferences.PREFS, Context.MODE_PRIVATE);
    }

    public static MapSettingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MapSettingManager.class) {
                if (instance == null) {
                    instance = new MapSettingManager(context);
                }
            }
        }
        return instance;
    }

    public static MapSettingManager get(Context context) {
        return getInstance(context);
    }

    /** Opens the navigation settings window; scene tells it where it was opened from. */
    public void openSetting(Context from, int scene) {
        prefs.edit().putInt("last_open_scene", scene).apply();
        MapSettingWindowActivity.startSettingWindowWithType(from, scene);
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", true);
    }

    /** {@link #NAV_STATE_LOCAL} while the app's own navigation is chosen, else 100. */
    public int getNavState() {
        String chosen = NavSettings.get(context).getDefaultPackage();
        return chosen == null || chosen.isEmpty() || MapSettingWindowActivity.LOCAL.equals(chosen) ? NAV_STATE_LOCAL : 100;
    }

    public boolean isAutoStartEnabled() {
        return prefs.getBoolean("auto_start", true);
    }

    public String getNavPathForOrder() {
        return prefs.getString("nav_path_for_order", "");
    }

    public String getNavPathOrderId() {
        return prefs.getString("nav_path_order_id", "");
    }

    /** The navigation path (an app's package, or "local") the driver picked for the order. */
    public void setNavPathForOrder(String path, String orderId) {
        prefs.edit().putString("nav_path_for_order", path).putString("nav_path_order_id", orderId).apply();
    }

    /** The navigation path set for the given order (its picked path), else the default one. */
    public String getSetting(String id) {
        return id != null && id.equals(getNavPathOrderId()) ? getNavPathForOrder() : getDefaultSetting();
    }

    /** The navigation path chosen in the settings (an app's package, "local" or empty). */
    public String getDefaultSetting() {
        String chosen = NavSettings.get(context).getDefaultPackage();
        return chosen == null ? "" : chosen;
    }

    /** Whether the navigation opens its full view by itself (off until the driver turns it on). */
    public boolean isAutoFullNavEnabled() {
        return prefs.getBoolean("auto_full_nav", false);
    }

    public boolean isAutoFullNavSetByUser() {
        return prefs.contains("auto_full_nav");
    }

    public boolean isGuideLineOpen() {
        return prefs.getBoolean("guide_line", true);
    }

    public boolean isMissionFiltered() {
        return prefs.getBoolean("mission_filtered", false);
    }

    public void setShowInTrip(boolean show) {
        prefs.edit().putBoolean("show_in_trip", show).apply();
    }

    public boolean isNightMode() {
        return prefs.getBoolean("night_mode", false);
    }

    public boolean isVoiceOn() {
        return prefs.getBoolean(MapSettingPreferences.KEY_BROADCAST, true);
    }

    public int getVoicePlayMode() {
        return prefs.getInt("voice_play_mode", 0);
    }

    /** The navigation map's orientation: 2 north up, else heading up. */
    public int getMapMode() {
        return prefs.getInt(MapSettingPreferences.KEY_VIEW_MODEL, 0);
    }

    /** The navigation page's layout the driver chose. */
    public int getLayoutMode() {
        return prefs.getInt("layout_mode", 0);
    }

    /** The route server environment picked in the debug settings: "local", or empty for online. */
    public String getEnvironment() {
        return prefs.getString("environment", "");
    }

    /** How the navigation locates the car (1: the voice mode follows each fix). */
    public int getLocationMode() {
        return prefs.getInt("location_mode", 0);
    }

    /** Whether the navigation pages offer the quick setting entry. */
    public boolean isQuickSettingEnabled() {
        return prefs.getBoolean("quick_setting_enabled", true);
    }

    /** Whether the quick setting window is open now. */
    public boolean isQuickSettingVisible() {
        return prefs.getBoolean(MapSettingPreferences.KEY_QUICK_SETTING_VISIBLE, false);
    }

    /** Whether a navigation window (the setting window over the navigation) shows now. */
    public boolean getNavWindowShow() {
        return prefs.getBoolean("nav_window_show", false);
    }

    public boolean isTrafficEnabled() {
        return prefs.getBoolean("traffic", true);
    }

    /** 1 when settings changed since they were last applied to the navigation. */
    public int getSettingStatus() {
        return prefs.getInt("setting_status", 0);
    }

    /** Marks the current settings as applied. */
    public void applyNavSettings() {
        prefs.edit().putInt("setting_status", 0).apply();
    }

    /** The settings in one line, for tracking. */
    public String getSettingSnapshot() {
        return "voice=" + isVoiceOn() + ",traffic=" + isTrafficEnabled() + ",night=" + isNightMode()
                + ",guide=" + isGuideLineOpen() + ",nav=" + getNavState();
    }

    /** The settings of one business type. */
    public BizSettings getBizSettings(int bizType) {
        return new BizSettings(bizType);
    }

    /** Settings kept per business type. */
    public class BizSettings {
        private final int bizType;

        BizSettings(int bizType) {
            this.bizType = bizType;
        }

        public boolean isVoiceAssistantOn() {
            return prefs.getBoolean("voice_assistant_" + bizType, true);
        }

        public boolean isEnabled() {
            return prefs.getBoolean("enabled_" + bizType, true);
        }
    }
}
