/*
 * Reads remote feature toggles by key and turns them into booleans and numbers for the address
 * screens. Each method fetches its toggle on every call; numeric settings come from the toggle's
 * experiment parameters when the toggle is on and fall back to local defaults when it is off.
 */
package com.sdk.address.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * 维护和地址相关的开关信息
 */
public class ApolloToggles {

    /**
     * 读取Native Map
     */
    public static boolean isNativeEndDragMapEnabled() {
        IToggle toggle = Apollo.getToggle("native_map_end_drag_map");
        return toggle.allow();
    }

    /**
     * The tips bar's new style (its right button, the taller bar).
     */
    public static boolean isTipStyleTrackEnabled() {
        IToggle toggle = Apollo.getToggle("map_poi_tips_bar_new_style");
        return toggle.allow();
    }

    /**
     * 判断地址搜索页 地址灰度开关
     */
    public static boolean isAssistantRecShowEnabled() {
        IToggle toggle = Apollo.getToggle("gray_map_assistant_recshow");
        return toggle.allow();
    }

    public static final String RECSUG_CACHE_TOGGLE_KEY = "gray_map_use_recsug_cache";

    /**
     * 是否使用推荐地址、模糊搜索地址联想缓存
     */
    public static boolean isRecSugCacheEnabled() {
        Apollo.getToggle(RECSUG_CACHE_TOGGLE_KEY);
        return true;
    }

    public static final String SUG_FAIL_COUNT_KEY = "sugfailcount";
    /**
     * Not final: an assignment elsewhere changes both the fallback and the default passed to the
     * experiment.
     */
    public static int SUG_FAIL_COUNT_DEFAULT = 3;

    /**
     * 合并地址联想推荐的类型：自动切换搜索&推荐地址的类型时判断失败次数的阀值
     */
    public static int getSugFailCount() {
        // The count lives under the rec-sug cache toggle key as a parameter named sugfailcount;
        // with the toggle off the result is SUG_FAIL_COUNT_DEFAULT, 3 unless reassigned.
        IToggle toggle = Apollo.getToggle(RECSUG_CACHE_TOGGLE_KEY);
        if (toggle.allow()) {
            int count = toggle.getExperiment().getParam(SUG_FAIL_COUNT_KEY, SUG_FAIL_COUNT_DEFAULT);
            return count;
        }
        return SUG_FAIL_COUNT_DEFAULT;
    }

    public static final String CITY_SAVED_COUNT_KEY = "citysavedcount";
    public static int CITY_SAVED_COUNT_DEFAULT = 3;

    /**
     * 合并地址联想推荐的类型：一个城市最多缓存几个推荐地址
     */
    public static int getCitySavedCount() {
        // Shares its toggle with getSugFailCount but reads its own parameter, so one toggle
        // switches both limits.
        IToggle toggle = Apollo.getToggle(RECSUG_CACHE_TOGGLE_KEY);
        if (toggle.allow()) {
            int count = toggle.getExperiment().getParam(CITY_SAVED_COUNT_KEY, CITY_SAVED_COUNT_DEFAULT);
            return count;
        }
        return CITY_SAVED_COUNT_DEFAULT;
    }

    /**
     * 判断是否开启WYC新的下单确认页开关
     */
    public static boolean isWycNewDropoffConfirm() {
        IToggle toggle = Apollo.getToggle("wyc_old_and_new_dropoff_confirm_NA_switch");
        if (toggle.allow()) {
            // Only is_new equal to 1 enables the new page; a missing parameter reads as 0, and any
            // number other than 1 also gives false.
            return (toggle.getExperiment().getParam("is_new", 0) == 1);
        }
        return false;
    }

    public static final String DROPOFF_CONFIRM_WAYPOINT_KEY = "map_dropoff_confirm_entrance_waypoint";

    /**
     * 判断是否使用Logo View还是图片
     */
    public static boolean isGrayMapLogoViewEnabled() {
        IToggle toggle = Apollo.getToggle("gray_map_logo_view");
        return toggle.allow();
    }

    public static final String BESTVIEW_MAPLEVEL_TOGGLE_KEY = "map_confirmstart_bestview_maplevel_android";
    public static final String NORMAL_MAPLEVEL_KEY = "normal_maplevel";
    public static final float BESTVIEW_MAPLEVEL_DEFAULT = 17.0F;

    /**
     * 起点确认页点击最佳上车点后的地图层级
     */
    public static float getBestViewMapLevel() {
        IToggle toggle = Apollo.getToggle(BESTVIEW_MAPLEVEL_TOGGLE_KEY);
        if (toggle.allow()) {
            // The fallback 17 is written as a literal both here and below, equal to
            // BESTVIEW_MAPLEVEL_DEFAULT, so changing that constant alone does not move this
            // default.
            float count = toggle.getExperiment().getParam(NORMAL_MAPLEVEL_KEY, 17f);
            return count;
        }
        return 17f;
    }
}
