/*
 * Builds a small parameter map for each settings-page or app-permission event and sends it through
 * the shared EventTracker singleton.
 */
package app.setting;

import com.didi.sdk.business.api.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Setting页数据埋点
 */
public final class SettingTracker {

    /**
     * This prefix goes in front of each event id here, so the switch event is sent as
     * hh_setting_switch_ck.
     */
    public static final String EVENT_ID_PREFIX = "hh_";

    public static final String PAGE_TYPE_SETTINGS = "settings";


    /**
     * 开关打开或关闭埋点
     */
    public static void trackSettingSwitch(boolean state) {
        Map<String, Object> map = new HashMap<>();
        // Only the switch and logout events carry the page key; the app-permission events carry
        // item_name and bt_txt instead.
        map.put("page", PAGE_TYPE_SETTINGS);
        // The boolean is sent as a number: true becomes 1 and false becomes 0.
        map.put("state", state ? 1 : 0);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "setting_switch_ck", map);
    }

    /**
     * App权限点击埋点
     *
     * @param itemName 对应项的名字
     * @param btxt     点击的按钮文字
     */
    public static void trackAppRightsClick(String itemName, String btxt) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", itemName);
        params.put("bt_txt", btxt);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "personal_info_app_rights_ck", params);
    }


    /**
     * App权限开关变化埋点
     *
     * @param itemName 开关项对应的名字
     * @param state    开关对应的按钮文字
     */
    public static void trackAppRightsSwitch(String itemName, String state) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", itemName);
        // The state text goes under the same bt_txt key used for clicks, so only the event id
        // suffix, _ck or _sw, tells the two apart.
        params.put("bt_txt", state);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "personal_info_app_rights_sw", params);
    }

    /**
     * 退出登录按钮埋点
     */
    public static void trackLogoutClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", PAGE_TYPE_SETTINGS);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "setting_logout_ck", map);
    }

}
