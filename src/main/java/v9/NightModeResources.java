/*
 * Maps attribute names to night-mode color and drawable resource ids for the navigation status bar
 * and info texts, overriding NightModeSwitch. The lookup is an exact, case-sensitive string
 * switch, and any name not listed falls through to the caller's default id.
 */
package v9;

import com.didi.nav.sdk.common.R;

import t8.NightModeSwitch;

public class NightModeResources extends NightModeSwitch {
    /**
     * The returned int may be a color or a drawable id depending on the name; callers must use it
     * as the kind of resource that name expects.
     */
    @Override
    public int resolveNightResource(String attrName, int defaultResourceId) {
        // A switch on a String throws NullPointerException when attrName is null, so callers must
        // pass a name.
        switch (attrName) {
            case "statusBarTextColor":
                return R.color.nav_status_night_text_color;
            case "statusBarGpsWeakTextColor":
                return R.color.nav_status_gps_weak_text_color;
            case "statusBarBgIcon":
                return R.drawable.nav_status_bar_night_bg;
            case "statusBarGpsStrongIcon":
                return R.drawable.nav_status_gps_strong_night_icon;
            case "statusBarGpsWeakIcon":
                return R.drawable.nav_status_gps_weak_icon;
            case "statusBarBatteryIcon":
                return R.drawable.nav_status_battery_night_white_clip;
            case "statusBarBatteryBgIcon":
                return R.drawable.nav_status_battery_bg_night_icon;
            case "statusBarBatteryChargeIcon":
                return R.drawable.nav_status_charge_night_icon;
            case "statusBarBatteryChargeBgIcon":
                return R.drawable.nav_status_battery_charge_bg_night_icon;
            case "statusBarVoiceIcon":
                return R.drawable.nav_status_voice_night_icon;
            case "navNormalInfoTextColor":
                return R.color.nav_normal_info_text_night_color;
            case "navNormalEntranceTextColor":
                return R.color.nav_normal_entrance_text_color;
            case "etaEdaTextColor":
                return R.color.nav_eta_eda_text_night_color;
            case "etaEdaNumberTextColor":
                return R.color.nav_eta_eda_number_text_night_color;
        }

        // Example: "etaEdaTextColor" returns nav_eta_eda_text_night_color, while an unlisted name
        // such as "titleColor" returns defaultResourceId unchanged.
        return defaultResourceId;
    }
}
